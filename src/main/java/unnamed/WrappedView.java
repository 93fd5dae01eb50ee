/*
 * Turns any Component into a PreparedView: the component sits at x 4, y 0, its height is fixed at
 * construction, and the width is whatever the list lays out.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WrappedView extends PreparedView {
    private Component content;

    
    public WrappedView(final Component content) {
        this.content = content;
        height = content.getHeight();
        content.setX(4);
        content.setY(0);
    }

    protected final void renderContent(Graphics g) {
	this.content.paint(g);
    }

    protected final void onSizeChanged(final int width) {
        this.width = width;
    }

    protected final void onRelease() {
    }
}
