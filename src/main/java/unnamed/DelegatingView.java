/*
 * Bitmap that forwards drawing, size and pixel queries to a delegate chosen with setDelegate; each
 * call throws NullPointerException while no delegate is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DelegatingView implements Bitmap {
    private Bitmap delegate;

    public final void setDelegate(Bitmap delegate) {
	this.delegate = delegate;
    }
    
    public final void drawAt(int x, int y, Graphics g) {
        this.delegate.drawAt(x, y, g);
    }
    
    public final int getWidth2() {
        return this.delegate.getWidth2();
    }
    
    public final int getHeight2() {
        return this.delegate.getHeight2();
    }
    
    public final int getPixel(int x, int y) {
        return this.delegate.getPixel(x, y);
    }
}
