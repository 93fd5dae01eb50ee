/*
 * Focusable widget holding a target element and an ItemListener. setTarget calls onTargetChanged
 * only when the element differs by identity, and does so before the new target is stored.
 */
package unnamed;

public abstract class TargetItem extends FocusableWidget
    implements ItemListener
{

    public TargetItem()
    {
    }

    public final void setTarget( Bitmap element )
    {
        if ( element != target )
        {
            onTargetChanged();
            target = element;
        }
    }

    protected void onTargetChanged()
    {
    }

    public final void setListener( ItemListener listener )
    {
        this.listener = listener;
    }

    public final ItemListener getListener()
    {
        return listener;
    }

    private Bitmap target;
    private ItemListener listener;
}
