/*
 * Rectangle whose position and size are given directly or copied from a Bitmap's current x, y,
 * width and height, with width and height settable afterwards.
 */
package unnamed;

public final class Bounds extends Rect
{

    public Bounds( int x, int y, int width, int height )
    {
        super( x, y, width, height );
    }

    public Bounds( Bitmap element )
    {
        width = element.getWidth();
        height = element.getHeight();
        x = element.getX();
        y = element.getY();
    }

    public final void setWidth( int width )
    {
        this.width = width;
    }

    public final void setHeight( int height )
    {
        this.height = height;
    }
}
