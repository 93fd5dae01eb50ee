/*
 * Wraps a Drawable as a PreparedView, sized once from the drawable at construction and rendered by
 * drawing it; size changes and release do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ViewWrapper extends PreparedView {
    private Drawable content;

    public ViewWrapper(Drawable drawable) {
        this.content = drawable;
        disablePaint();
        setWidth(content.getWidth2());
        setHeight(content.getHeight2());
    }

    protected final void renderContent(Graphics g) {
        this.content.draw(g);
    }

    protected final void onSizeChanged(int newWidth) {
    }

    protected final void onRelease() {
    }
}
