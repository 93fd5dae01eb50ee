package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A headline row: the record's title above its author, a grey separator on the bottom pixel row.
 * Its data is the record.
 */
public final class RecordItem extends PreparedView {

    private final RecordData data;

    private final WrappedText title;

    private final WrappedText author;

    public RecordItem(RecordData record, EventListener listener) {
        data = record;
        addListener(listener);
        title = new WrappedText(Assets.fontHeading, record.getLabel());
        author = new WrappedText(Assets.fontSubHeading, record.getAuthor());
    }

    public final RecordData getData() {
        return data;
    }

    protected final void renderContent(Graphics g) {
        // The focused row is drawn on the category colour.
        if (isFocused()) {
            g.setColor(0xffcfe3ed);
        } else {
            g.setColor(0xffffffff);
        }
        g.fillRect(0, 0, width, height);
        title.paint(g);
        author.paint(g);
        g.setColor(0xffcccccc);
        g.drawLine(0, height - 1, width, height - 1);
    }

    protected final void onSizeChanged(int w) {
        width = w;
        title.setWrapWidth(w - 4 - 4);
        title.setX(4);
        title.setY(4);
        author.setWrapWidth(w - 4 - 4);
        author.setX(4);
        author.setY(title.getY() + title.getHeight() + 2);
        setHeight(author.getY() + author.getHeight() + 5);
    }

    protected final void onRelease() {
    }
}
