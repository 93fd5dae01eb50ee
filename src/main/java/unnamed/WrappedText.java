package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Setters only mark the layout dirty, and paint or getHeight rebuild it lazily before use.
 */
public final class WrappedText extends Component {

    private TextLines content;
    private short fontSize;
    private TextMeasurer blockPrototype;
    private int lineCount;
    private boolean autoSize;
    private int maxLines;
    private boolean dirty;
    private boolean visible;
    private static TextMeasurer defaultBlock;

    private WrappedText(TextMeasurer blockPrototype, String text, byte _z) {
        this.content = TextLines.EMPTY;
        this.fontSize = 1;

        // Integer.MAX_VALUE means no height limit, so rebuild skips cutting the last line.
        this.maxLines = 2147483647;
        this.blockPrototype = blockPrototype;
        this.lineCount = 0;
        this.visible = true;
        this.width = 0;
        this.autoSize = true;
        this.setText(text);
        // Set unconditionally so the first paint or getHeight always lays out, even if setText
        // returned early.
        this.dirty = true;
    }

    public WrappedText(TextMeasurer blockPrototype , String text) {
        this(blockPrototype, text, (byte)0);
    }

    private WrappedText(TextMeasurer blockPrototype, byte _z) {
        this(blockPrototype, "", (byte)0);
    }

    public WrappedText(TextMeasurer blockPrototype) {
        this(blockPrototype, (byte)0);
    }

    static {
        // Copied once at class load, so later changes to TextMeasurer.current do not reach this
        // field.
        defaultBlock = TextMeasurer.current;
    }

    /**
     * lineCount is the spacing added between lines. The layout is marked dirty only when the value
     * actually changes.
     */
    public final void onHide() {
        if (-4 != this.lineCount) {
            this.lineCount = -4;
            this.dirty = true;
        }
    }

    public final void paint(Graphics g) {
        if (this.dirty) {
            this.rebuild();
        }

        TextLines content = this.content;

        TextLayout.drawWrapped(g, content, 0, content.getLineCount(), (super.getX()), (super.getY()), this.width, this.fontSize, this.blockPrototype, this.lineCount);
    }

    public final void setText(String text) {
        // Equal text keeps the current wrapping and avoids a rebuild.
        if (this.content.getText().equals(text)) {
            return;
        }
        this.content = new TextLines(text);
        this.dirty = true;
    }

    /**
     * An explicit size turns off autoSize, so rebuild stops forcing size 8.
     */
    public final void setFontSize(short fontSize) {
        this.fontSize = fontSize;
        this.autoSize = false;
        this.dirty = true;
    }

    private void setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            this.dirty = true;
        }
    }

    /**
     * Converts a line count to a pixel limit. With line height 10 and spacing 2, three lines give
     * 2*12+10 = 34.
     */
    public final void setLineIndex(int lineIndex) {
        this.setMaxLines(((lineIndex - 1)
                * ((this.blockPrototype.getLineHeight()) + this.lineCount)) + (this.blockPrototype.getLineHeight()));
    }

    public final void setOffset(int offset) {
        if (this.width != offset) {
            this.width = offset;
            this.dirty = true;
        }
    }

    public final void setLimit(int limit) {
        this.setMaxLines(limit);
    }

    private void rebuild() {
        // Cleared first, so a rebuild is never repeated for the same state.
        this.dirty = false;

        // Empty text gives zero height and skips wrapping altogether.
        if (this.content.length() == 0) {
            super.height = 0;
            if (this.autoSize) {
                this.fontSize = 8;
            }
            return;
        }
        // The height equals the limit while this component is handed to TextWrapper below.
        this.height = this.maxLines;

        TextLines content = this.content;
        // An ellipsis that an earlier cut wrote into the chars is undone before wrapping again.
        content.getText().getChars(0, content.length(), content.getChars(), 0);
        TextMeasurer measurer = this.blockPrototype;
        int spacing = this.lineCount;

        ItemList items = new ItemList(1);
        items.add(this);

        ArrayHolder arrayHolder = TextWrapper.wrap(content, items.toArray(), measurer, spacing);
        this.content.setLineEnds(arrayHolder.indexes);

        // only a limited height needs the last line cut to the width
        if (this.maxLines != Integer.MAX_VALUE) {
            this.content.truncateToWidth(super.getWidth(), this.content.getLineCount() - 1, this.blockPrototype, this.visible);
        }
        // n lines take n-1 gaps of line height plus spacing, plus one line height. Four lines at
        // 12 with spacing 0 give 48.
        this.height = (((arrayHolder.indexes.length - 1) * (this.blockPrototype.getLineHeight()
                + this.lineCount)) + this.blockPrototype.getLineHeight());

        if (this.autoSize) {
            this.content.touch();
            this.fontSize = 8;
            return;
        }
    }

    public final void
    show() {
        if (!this.visible) {
            this.visible = true;
            this.dirty = true;
        }
    }

    /**
     * Rebuilds first so the height reported matches the current text and settings.
     */
    public final int getHeight() {
        if (this.dirty) {
            this.rebuild();
        }
        return super.getHeight();
    }

    public final int getWidth() {
        return super.getWidth();
    }
}
