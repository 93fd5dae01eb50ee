/*
 * Draws a two-part bar at the right edge of a list when the last item is fully visible, or when
 * the first item is and the last is not current, and fades it in on the event thread. A change of
 * state restarts the fade, which schedules a RunTask 1500 ms later; once hiding is set, further
 * run calls fade the bar out and stop drawing it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollIndicator extends ListOverlay implements Runnable {

	private static final int indicatorWidth = DrawHelper.scaleHeight(6);
	
	private int state = 0;

	private int step = 0;

	private int bottomColor = 0xDD444444;

	private int topColor = 0xAA888888;

	private boolean showing;

	private boolean hiding;

	private boolean visible;

	public final void paint(Graphics g) {
		int lastIndex = ItemListView.modelOf(owner).items.size() - 1;
		// Lists with fewer than two items never show the bar and reset state to 0.
		if(lastIndex > 0) {
			if(ItemListView.modelOf(owner).firstIndex >= 0 &&
				ItemListView.modelOf(owner).getItem(lastIndex).isFullyVisible()) {
				if(state != 2) {
					state = 2;
					startAnimation();
				}
				drawBars(g);
				return;
			} else if(lastIndex > 0 &&
				ItemListView.modelOf(owner).currentIndex != lastIndex &&
				ItemListView.modelOf(owner).getItem(0).isFullyVisible()) {
				if(state != 1) {
					state = 1;
					startAnimation();
				}
				drawBars(g);
				return;
			}
		}
		state = 0;
	}

	private void startAnimation() {
		step = 0;
		// The alpha bytes start at 0, so the first frame is fully transparent.
		topColor = 0x888888;
		bottomColor = 0x444444;
		showing = true;
		hiding = false;
		visible = true;
		App.canvas.callSerially(this);
	}

	private void drawBars(Graphics g) {
		if(!visible) {
			return;
		}
		// A quarter of the owner's height: with 200 the short part is 50 and the long part 150;
		// state 2 puts the long part on top, state 1 puts it below.
		int top = owner.getHeight2() >> 2;
		int bottom = owner.getHeight2() - top;

		Bitmap bar = ResourceFactory.createShape(topColor, indicatorWidth, bottom);
		Bitmap tab = ResourceFactory.createShape(bottomColor, indicatorWidth, top);
		
		int cx = owner.getX() + owner.getWidth2() - indicatorWidth;
		if(state == 2) {
			bar.draw(cx, owner.getY(), g);
			tab.draw(cx, owner.getY() + bottom, g);
		} else {
			bar.draw(cx, owner.getY() + top, g);
			tab.draw(cx, owner.getY(), g);
		}
	}

	public final void run() {
		// try to animate
		if(showing) {
			if(step < 3) {
				step++;
				// fade in by raising the alpha channel
				topColor = ((topColor >>> 24) + 56 << 24) |
					(topColor & 0x00FFFFFF);
				bottomColor = ((bottomColor >>> 24) + 73 << 24) |
					(bottomColor & 0x00FFFFFF);
				App.canvas.callSerially(this);
			} else {
				showing = false;
				step = 0;
				topColor = 0xAA888888;
				bottomColor = 0xDD444444;
				// hide the widget
				ThreadPool.schedule(new RunTask(this), 1500L);
			}
		} else if(hiding) {
			if(step < 3) {
				step++;
				// fade out by lowering the alpha channel
				topColor = ((topColor >>> 24) - 7 << 24) |
					(topColor & 0x00FFFFFF);
				bottomColor = ((bottomColor >>> 24) - 2 << 24) |
					(bottomColor & 0x00FFFFFF);
				App.canvas.callSerially(this);
			} else {
				hiding = false;
				visible = false;
			}
		}
		App.canvas.repaint();
	}

	static void markHiding(ScrollIndicator indicator) {
		indicator.hiding = true;
	}

}
