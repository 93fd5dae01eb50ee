/*
 * Text component that wraps its string to a set width and caches the result. Setters only store
 * the new value and mark the layout dirty. paint and getHeight rebuild the layout on demand:
 * TextWrapper splits the text, TextLines keeps the line ends, the last line is cut when a height
 * limit is set, and the height comes from the line count.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WrappedText extends Component {

    private TextLines content;
    /**
     * Starts at 1, but rebuild replaces it with 8 while autoAlign holds, and the constructor marks
     * the layout dirty.
     */
    private short align;
    private TextMeasurer measurer;
    /**
     * Pixels added between lines and may be negative; every line after the first adds the line
     * height plus this value.
     */
    private int lineSpacing;
    private boolean autoAlign;
    /**
     * Integer.MAX_VALUE means no limit; any other value makes rebuild cut the last line to the
     * width.
     */
    private int maxHeight;
    private boolean dirty;
    private boolean useEllipsis;
    private static TextMeasurer defaultMeasurer;

    /**
     * Every public constructor ends here. content must be set before setText, because setText
     * reads it.
     */
    private WrappedText(TextMeasurer measurer, String text, byte unused) {
        this.content = TextLines.EMPTY;
        this.align = 1;

        this.maxHeight = Integer.MAX_VALUE;
        this.measurer = measurer;
        this.lineSpacing = 0;
        this.useEllipsis = true;
        this.width = 0;
        this.autoAlign = true;
        this.setText(text);
        // Set even if setText returned early on matching text, so the first paint or getHeight
        // always rebuilds.
        this.dirty = true;
    }

    public WrappedText(TextMeasurer measurer , String text) {
        this(measurer, text, (byte)0);
    }

    private WrappedText(TextMeasurer measurer, byte unused) {
        this(measurer, "", (byte)0);
    }

    public WrappedText(TextMeasurer measurer) {
        this(measurer, (byte)0);
    }

    static {
        defaultMeasurer = TextMeasurer.current;
    }

    /**
     * Sets lineSpacing, the spacing added between lines, to -4. The layout is marked dirty only when
     * the value actually changes.
     */
    public final void setTightSpacing() {
        if (-4 != this.lineSpacing) {
            this.lineSpacing = -4;
            this.dirty = true;
        }
    }

    public final void paint(Graphics g) {
        if (this.dirty) {
            this.rebuild();
        }

        // Draws every line, from index 0 up to the line count, at the component's position using
        // the stored width, alignment, measurer and spacing.
        TextLayout.drawWrapped(g, this.content, 0, this.content.getLineCount(), super.getX(), super.getY(), this.width, this.align, this.measurer, this.lineSpacing);
    }

    public final void setText(String text) {
        // The same text leaves the layout untouched, while a new string gets fresh TextLines and a
        // pending rebuild.
        if (this.content.getText().equals(text)) {
            return;
        }
        this.content = new TextLines(text);
        this.dirty = true;
    }

    /**
     * An explicit alignment turns off autoAlign, so rebuild stops forcing alignment 8.
     */
    public final void setAlign(short align) {
        this.align = align;
        this.autoAlign = false;
        this.dirty = true;
    }

    private void setMaxHeight(int maxHeight) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            this.dirty = true;
        }
    }

    /**
     * Computes the height of n lines as (n-1) times line height plus spacing, plus one line
     * height. For example, 3 lines at height 12 with spacing -4 give 2*8+12 = 28. The current
     * lineSpacing is used, so a later setTightSpacing does not adjust the limit.
     */
    public final void setMaxLines(int lineIndex) {
        this.setMaxHeight(((lineIndex - 1)
                * ((this.measurer.getLineHeight()) + this.lineSpacing)) + (this.measurer.getLineHeight()));
    }

    public final void setWrapWidth(int offset) {
        if (this.width != offset) {
            this.width = offset;
            this.dirty = true;
        }
    }

    public final void setLimit(int limit) {
        this.setMaxHeight(limit);
    }

    /**
     * dirty is cleared first, so every early return below still leaves the layout marked clean.
     */
    private void rebuild() {
        this.dirty = false;

        // Empty text gives height 0 and skips wrapping entirely.
        if (this.content.length() == 0) {
            super.height = 0;
            if (this.autoAlign) {
                this.align = 8;
            }
            return;
        }
        // The height holds the limit while this component is passed to TextWrapper, and the
        // measured height below replaces it.
        this.height = this.maxHeight;

        // An ellipsis that an earlier cut wrote into the chars is undone before wrapping again.
        this.content.getText().getChars(0, this.content.length(), this.content.getChars(), 0);

        // TextWrapper takes an array of components, so this component is placed in a one-element
        // list.
        ItemList items = new ItemList(1);
        items.add(this);

        ArrayHolder arrayHolder = TextWrapper.wrap(this.content, items.toArray(), this.measurer, this.lineSpacing);
        this.content.setLineEnds(arrayHolder.indexes);

        // only a limited height needs the last line cut to the width
        if (this.maxHeight != Integer.MAX_VALUE) {
            this.content.truncateToWidth(super.getWidth(), this.content.getLineCount() - 1, this.measurer, this.useEllipsis);
        }
        // The height comes from the number of line-end entries: n entries give (n-1)*(line height
        // + spacing) + line height, for example 4 entries at height 12 with spacing 0 give 48.
        this.height = (((arrayHolder.indexes.length - 1) * (this.measurer.getLineHeight()
                + this.lineSpacing)) + this.measurer.getLineHeight());

        if (this.autoAlign) {
            this.content.touch();
            this.align = 8;
            return;
        }
    }

    public final void
    enableEllipsis() {
        if (!this.useEllipsis) {
            this.useEllipsis = true;
            this.dirty = true;
        }
    }

    /**
     * Rebuilds first so the height reflects the latest text, width, spacing and limit.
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
