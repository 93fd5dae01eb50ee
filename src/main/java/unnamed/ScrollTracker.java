/*
 * Feeds a pending scroll distance into a list view a step at a time through callSerially. addDelta
 * adds to the distance and schedules run; run moves at most maxStep per call and reposts itself
 * until the distance is used up.
 */
package unnamed;

final class ScrollTracker implements Runnable {
 
 private int offset;

 private final int maxStep;
 
 private final ItemListView view;
 
 private ScrollTracker(ItemListView view, byte unused) {
  this.view = view;
  offset = 0;
  maxStep = DrawHelper.scaleWidth(8);
 }
 
 public final void addDelta(int distance) {
  offset += distance;
  App.canvas.callSerially(this);
  App.canvas.repaint();
 }

 public final void run() {
  int increment;
  if (offset < 0) {
   // With maxStep 8, an offset of -20 is taken in steps of 8, 8 and 4; if the view refuses a step,
   // the rest is dropped.
   increment = Math.abs(Math.max(-maxStep, offset));
   if (!this.view.advanceOffset(increment)) {
    offset = 0;
    return;
   }
   offset += increment;
  } else if (offset > 0) {
   increment = Math.min(maxStep, offset);
   if (!this.view.consumeOffset(increment)) {
    offset = 0;
    return;
   }
   offset -= increment;
  }
  if (offset != 0) {
   App.canvas.callSerially(this);
  }
  App.canvas.repaint();
 }
 
 ScrollTracker(ItemListView view) {
  this(view, (byte) 0);
 }

}
