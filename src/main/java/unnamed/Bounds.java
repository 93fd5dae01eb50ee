package unnamed;

public final class Bounds extends Rect
{

    public Bounds( int i, int j, int k, int l )
    {
        super( i, j, k, l );
    }

    /**
     * Copies the element's size and position once. Later changes to the element are not reflected.
     */
    public Bounds( Bitmap element )
    {
        width = element.getWidth();
        height = element.getHeight();
        x = element.getX();
        y = element.getY();
    }

    public final void setWidth( int i )
    {
        width = i;
    }

    public final void setHeight( int i )
    {
        height = i;
    }
}
