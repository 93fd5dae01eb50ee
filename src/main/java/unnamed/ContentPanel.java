/*
 * Entry list view built from a parent that must also be a ScreenContext.
 */
package unnamed;

public final class ContentPanel extends EntryListView {
 
 public ContentPanel(Bitmap parent) {
  super((ScreenContext) parent);
 }
 
}
