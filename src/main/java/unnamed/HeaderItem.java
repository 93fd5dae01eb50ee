package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The strip that heads every list, so the list's top is always this row.
 */
public final class HeaderItem extends PreparedView {

    /** Disabled, so focus moving by keys passes over it. */
    public HeaderItem() {
        setDisabled(true);
    }

    protected final void renderContent(Graphics g) {
        g.setColor(0xff578a9f);
        g.fillRect(0, 0, width, height);
    }

    protected final void onSizeChanged(int w) {
        width = w;
        setHeight(DrawHelper.scaleHeight(4));
    }

    protected final void onRelease() {
    }
}
