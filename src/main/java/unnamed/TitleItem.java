package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A category title row: the title on the category colour. Its data is the title.
 */
public final class TitleItem extends PreparedView {

    private final String data;

    private final WrappedText label;

    public TitleItem(String title) {
        data = title;
        label = new WrappedText(Assets.fontCategory, title);
    }

    public TitleItem(String title, EventListener listener) {
        this(title);
        addListener(listener);
    }

    public final String getData() {
        return data;
    }

    protected final void renderContent(Graphics g) {
        g.setColor(0xffcfe3ed);
        g.fillRect(0, 0, width, height);
        label.paint(g);
    }

    /**
     * The row is the wrapped title with a 4 px margin on each side.
     */
    protected final void onSizeChanged(int w) {
        width = w;
        label.setWrapWidth(w - 4 - 4);
        label.setX(4);
        label.setY(4);
        setHeight(label.getY() + label.getHeight() + 4);
    }

    protected final void onRelease() {
    }
}
