/*
 * Text view that splits its string into lines with FillUtil and shows them as a list of line
 * views. The width, height, alignment, spacing and height-cap setters only mark the layout dirty.
 * The lines are rebuilt on the next getHeight or paint, so settings can change in any order before
 * use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextBlock extends ItemListView
{

    private TextBlock( TextMeasurer measurer, String text, byte unused )
    {
        super( (byte)0 );
        font = measurer;
        this.text = text;
        // Defaults are alignment 1, no extra line spacing and no height cap (-1).
        align = 1;
        lineSpacing = 0;
        maxHeight = -1;
        layoutDirty = true;
    }

    public TextBlock( TextMeasurer measurer, String text )
    {
        this( measurer, text, (byte)0 );
    }

    public final void setMaxHeight( int limit )
    {
        maxHeight = limit;
        layoutDirty = true;
    }

    public final void alignLeft()
    {
        align = 8;
        layoutDirty = true;
    }

    public final void setTightSpacing()
    {
        lineSpacing = -2;
        layoutDirty = true;
    }

    public final void paintWithOffset( Graphics g )
    {
        if ( layoutDirty )
        {
            layoutLines();
        }
        super.paintWithOffset( g );
    }

    public final void setWidth( int newWidth )
    {
        // An unchanged width keeps the current layout.
        if ( width != newWidth )
        {
            super.setWidth( newWidth );
            layoutDirty = true;
        }
    }

    public final void setHeight( int newHeight )
    {
        if ( height != newHeight )
        {
            super.setHeight( newHeight );
            layoutDirty = true;
        }
    }

    public final int getHeight()
    {
        if ( layoutDirty )
        {
            layoutLines();
        }
        return super.getHeight();
    }

    private void layoutLines()
    {
        layoutDirty = false;
        // Lines are laid out against this block's current settings, read through
        // ElementEnumeration.
        ElementEnumeration enumeration = new ElementEnumeration( this );
        Component lines[] = (new FillUtil( font, lineSpacing, align )).build( text, enumeration );
        int totalHeight = 0;
        ItemList items = new ItemList( lines.length );
        for ( int j = 0; j < lines.length; j++ )
        {
            totalHeight += lines[j].getHeight();
            items.add( new ViewWrapper( lines[j] ) );
        }

        // With a cap, the height becomes the smaller of cap and content: three 14 px lines under a
        // 30 px cap give 30. Without a cap, the height is left as it was.
        if ( maxHeight > 0 )
        {
            // Calls super.setHeight, because this class's setHeight would mark the layout dirty
            // again.
            super.setHeight( Math.min( maxHeight, totalHeight ) );
        }
        setItems( items );
    }

    static TextMeasurer getFont( TextBlock block )
    {
        return block.font;
    }

    private TextMeasurer font;
    private String text;
    private int maxHeight;
    private short align;
    private int lineSpacing;
    private boolean layoutDirty;
}
