/*
 * Declares the calls a ViewHolder makes on its screen: activation and refresh, focus, a next-view
 * link, key and pointer handlers that return int results, painting with an offset, hit tests and
 * layout into given bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that a ViewHolder shows. deactivate shows it and activate hides it.
 */
public interface View extends Drawable {

    public void activate();

    public void deactivate();

    public void onRefresh();

    public void onToggle(boolean clear);

    public void setFocused(boolean focused);

    public View getNextView();

    public void setNextView(View view);

    public int handleFireKey(int keyCode);

    public int handleFireKeyReleased(int keyCode);

    public int handleKeyOther(int keyCode);

    public void paintWithOffset(Graphics g);

    public boolean hitTest(int x, int y);

    public int handlePointerPress(int x, int y);

    public void layoutChild(Bitmap bounds);
}
