/*
 * Keeps a stack of AlertModel panels and shows the top one. pushPanel shows a new panel at once.
 * popPanel tells the dismissed panel's listener which button was pressed, then reveals the panel
 * beneath. When the stack empties, currentPanel becomes null and the screen posts itself to
 * AppCanvas. Subclasses draw each panel through showPanel, and getStatusIcon picks an icon from
 * the current panel's type.
 */
package unnamed;

import java.util.Stack;

public abstract class PanelScreen extends BaseItem
{

    public PanelScreen()
    {
        panelStack = new Stack();
    }

    public final void pushPanel( AlertModel panel )
    {
        panelStack.push( panel );
        showTop();
    }

    /**
     * Needs a current panel. Types 0 to 3 each have their own icon, and any other type uses the
     * default one.
     */
    protected final Bitmap getStatusIcon()
    {
        ImageRegion icon;
        switch ( currentPanel.getType() )
        {
        case 0:
            icon = ResourceFactory.createIcon( (short) -53 );
            break;

        case 1:
            icon = ResourceFactory.createIcon( (short) -54 );
            break;

        case 2:
            icon = ResourceFactory.createIcon( (short) -55 );
            break;

        case 3:
            icon = ResourceFactory.createIcon( (short) -56 );
            break;

        default:
            icon = ResourceFactory.createIcon( (short) -57 );
            break;
        }
        return icon;
    }

    private void showTop()
    {
        if ( panelStack.isEmpty() )
        {
            currentPanel = null;
            AppCanvas.getInstance().post( this );
            return;
        } else
        {
            currentPanel = (AlertModel)panelStack.peek();
            showPanel( currentPanel );
            invalidate();
            return;
        }
    }

    protected abstract void showPanel( AlertModel panel );

    /**
     * Only valid while a panel is shown. The listener runs before the pop, so getCurrentPanel
     * still returns the dismissed panel during onDismiss.
     */
    protected final void popPanel( int button )
    {
        if ( currentPanel.getListener() != null )
        {
            currentPanel.getListener().onDismiss( button );
        }
        panelStack.pop();
        showTop();
    }

    protected final AlertModel getCurrentPanel()
    {
        return currentPanel;
    }

    public static final String labelBack = Resources.getString( (short) -18 );
    public static final String labelNext = Resources.getString( (short) -19 );
    public static final String labelCancel = Resources.getString( (short) -20 );
    public static final String labelExit = Resources.getString( (short) -17 );
    private Stack panelStack;
    private AlertModel currentPanel;

}
