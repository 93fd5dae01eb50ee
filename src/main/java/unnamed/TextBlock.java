package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text is laid out lazily: setters mark the layout dirty, and paint or getHeight rebuild the
 * lines.
 */
public final class TextBlock extends ItemListView
{

    private TextBlock( TextMeasurer textmeasurer, String s, byte byte0 )
    {
        super( (byte)0 );
        font = textmeasurer;
        text = s;
        fontSize = 1;
        lineCount = 0;
        maxWidth = -1;
        layoutDirty = true;
    }

    public TextBlock( TextMeasurer textmeasurer, String s )
    {
        this( textmeasurer, s, (byte)0 );
    }

    /**
     * The stored value caps the block's height in layoutLines. A value of zero or less means no
     * cap.
     */
    public final void selectItemAt( int i )
    {
        maxWidth = i;
        layoutDirty = true;
    }

    public final void layoutItems()
    {
        fontSize = 8;
        layoutDirty = true;
    }

    public final void reset()
    {
        lineCount = -2;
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

    public final void setWidth( int i )
    {
        // Only a real change triggers a relayout.
        if ( width != i )
        {
            super.setWidth( i );
            layoutDirty = true;
        }
    }

    public final void setHeight( int i )
    {
        if ( height != i )
        {
            super.setHeight( i );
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
        // Cleared before building, so a getHeight call made during the build does not re-enter
        // layoutLines.
        layoutDirty = false;
        ElementEnumeration enumeration = new ElementEnumeration( this );
        Component lines[] = (new FillUtil( font, lineCount, fontSize )).build( text, enumeration );
        int i = 0;
        ItemList objectlist = new ItemList( lines.length );
        for ( int j = 0; j < lines.length; j++ )
        {
            i += lines[j].getHeight();
            objectlist.add( new ViewWrapper( lines[j] ) );
        }

        // Lines totalling 300 px with a cap of 280 give a height of 280.
        if ( maxWidth > 0 )
        {
            super.setHeight( Math.min( maxWidth, i ) );
        }
        setItems( objectlist );
    }

    static TextMeasurer getFont( TextBlock textblock )
    {
        return textblock.font;
    }

    private TextMeasurer font;
    private String text;
    private int maxWidth;
    private short fontSize;
    private int lineCount;
    private boolean layoutDirty;
}
