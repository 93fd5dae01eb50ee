package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of text in a bitmap font, sized to the text. Without a font it uses the white
 * generic one, which reads on the dark keys and buttons.
 */
public final class Label extends Component {

    private final TextLines text;

    private final TextMeasurer font;

    public Label(String text, TextMeasurer font) {
        this.text = new TextLines(text);
        this.font = font != null ? font : Assets.fontGenericWhite;
        this.width = this.font.measureFrom(this.text, 0);
        this.height = this.font.getLineHeight();
    }

    public final void paint(Graphics g) {
        TextLayout.drawText(g, text, x, y, font);
    }
}
