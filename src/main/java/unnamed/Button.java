package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A key of the on-screen keypad: one image at rest and one while pressed, a label and an optional
 * sublabel. A press sends the key code to the keypad and the release, or a drag off the key, ends
 * it.
 */
public final class Button extends Component {

    private final KeypadScreen screen;

    private final Image normalImage;

    private final Image pressedImage;

    private Component label;

    private Component subLabel;

    private int keyCode;

    private boolean pressed;

    public Button(KeypadScreen screen, Image normalImage, Image pressedImage) {
        this.screen = screen;
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        // A key without an image keeps the size of a digit key, so the keys after it in its row
        // stay in their columns.
        Image size = normalImage != null ? normalImage : ResourceFactory.getImage((short) -4);
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public Button(KeypadScreen screen, Image image) {
        this(screen, image, image);
    }

    public final void setLabel(Component label) {
        this.label = label;
    }

    public final void setSubLabel(Component subLabel) {
        this.subLabel = subLabel;
    }

    public final void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    /**
     * The label is centred; with a sublabel, the label sits at the left and the sublabel at the
     * right, both centred vertically.
     */
    public final void paintWithOffset(Graphics g) {
        Image image = pressed && pressedImage != null ? pressedImage : normalImage;
        if (image != null) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        }
        if (subLabel != null) {
            subLabel.setX(x + width - subLabel.getWidth() - KeypadScreen.getSmallSize());
            subLabel.setY(y + ((height - subLabel.getHeight()) >> 1));
            subLabel.draw(g);
        }
        if (label != null) {
            label.setX(subLabel != null ? x + KeypadScreen.getLargeSize()
                    : x + ((width - label.getWidth()) >> 1));
            label.setY(y + ((height - label.getHeight()) >> 1));
            label.draw(g);
        }
    }

    public final int handlePointerPress(int px, int py) {
        if (containsPoint(px, py)) {
            pressed = true;
            KeypadScreen.pressKey(screen, keyCode);
            return 7;
        }
        return 0;
    }

    /**
     * Leaving the key releases it; coming back does not press it again.
     */
    public final int handlePointerDrag(int px, int py) {
        if (pressed && !containsPoint(px, py)) {
            pressed = false;
            KeypadScreen.releaseKey(screen, keyCode);
            return 3;
        }
        return 0;
    }

    public final int handlePointerRelease(int px, int py) {
        if (pressed) {
            pressed = false;
            KeypadScreen.releaseKey(screen, keyCode);
            return 7;
        }
        return 0;
    }
}
