package unnamed;

/**
 * A Panel with no behaviour of its own beyond being built with a parent.
 */
public final class ContentPanel extends Panel {
 
 public ContentPanel(Bitmap parent) {
  super(parent);
 }
 
}
