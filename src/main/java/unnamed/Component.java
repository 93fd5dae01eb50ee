package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A positioned piece of the screen. getWidth/getHeight are the sizes a subclass computes;
 * getWidth2/getHeight2 read through them, so both names give the same answer.
 */
public abstract class Component extends Rect implements Drawable {

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth2() {
        return getWidth();
    }

    public int getHeight2() {
        return getHeight();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Width of the last line block, used to cut the text that ends in it.
     */
    public int getEnd() {
        return getWidth2();
    }

    public final void setBoundsFrom(Bitmap other) {
        x = other.getX();
        y = other.getY();
        width = other.getWidth2();
        height = other.getHeight2();
    }

    public boolean acceptsPointer(int px, int py) {
        return containsPoint(px, py);
    }

    public void paint(Graphics g) {
    }

    public void draw(Graphics g) {
        paint(g);
    }

    public int handlePointerDrag(int px, int py) {
        return 0;
    }

    public int handlePointerRelease(int px, int py) {
        return 0;
    }
}
