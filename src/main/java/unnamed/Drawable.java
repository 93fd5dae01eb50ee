package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something that draws itself at its own position and may follow a pointer after a press.
 */
public interface Drawable extends Bitmap {

    public default void draw(Graphics g) {
        throw new UnsupportedOperationException();
    }

    public default int handlePointerDrag(int x, int y) {
        throw new UnsupportedOperationException();
    }

    public default int handlePointerRelease(int x, int y) {
        throw new UnsupportedOperationException();
    }
}
