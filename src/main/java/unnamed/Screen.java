package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An overlay the canvas paints over everything and offers the pointer first.
 */
public interface Screen {

    public void paintWithOffset(Graphics g);

    public int handlePointerPress(int x, int y);

    public int handlePointerDrag(int x, int y);

    public int handlePointerRelease(int x, int y);

    public boolean isVisible();
}
