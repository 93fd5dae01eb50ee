/*
 * Builds one list row for a city record. The row shows an icon chosen from the record's category,
 * the record's label wrapped to at most three lines with an ellipsis, and a shared icon at the
 * right edge. onSizeChanged must run with the row width before painting, because it sets the icon,
 * the label's wrap width and position, the right-hand strip start and the row height that
 * renderContent relies on. The listener passed in is registered with addListener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CityItem extends PreparedView
{

    public CityItem( RecordData record, EventListener listener )
    {
        city = record;
        addListener( listener );
        cityLabel = new WrappedText( Assets.fontSmall );
        cityLabel.setTightSpacing();
        cityLabel.setMaxLines( 3 );
        cityLabel.setText( record.getLabel() );
        cityLabel.enableEllipsis();
        cityIcon = new DrawableWrapper();
    }

    public final RecordData getCity()
    {
        return city;
    }

    protected final void renderContent( Graphics g )
    {
        // A focused row's fill starts one pixel lower than the unfocused fill; both leave the
        // bottom pixel row for the grey separator drawn last.
        if ( isFocused() )
        {
            g.setColor( 0xffcfe3ed );
            g.fillRect( 0, 1, width, height - 1 );
        } else
        {
            g.setColor( 0xffffffff );
            g.fillRect( 0, 0, width, height );
        }
        cityIcon.draw( g );
        cityLabel.paint( g );
        // Centres the shared icon vertically: a 60 px row and a 20 px icon give y = 30 - 10 = 20.
        // It is drawn at contentWidth, the start of the strip reserved on the right.
        int iconY = (height >> 1) - (CityItem.titleIcon.getHeight() >> 1);
        CityItem.titleIcon.drawAt( contentWidth, iconY, g );
        g.setColor( 0xffcccccc );
        g.drawLine( 0, height - 1, width, height - 1 );
    }

    protected final void onSizeChanged( int newWidth )
    {
        width = newWidth;
        // The category is matched case-insensitively; a category that matches none of the names
        // falls back to the same icon id as "roma".
        String category = city.getCategory();
        if ( "bologna".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 62 ) );
        } else
        if ( "bari".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 63 ) );
        } else
        if ( "firenze".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 64 ) );
        } else
        if ( "genova".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 65 ) );
        } else
        if ( "milano".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 66 ) );
        } else
        if ( "napoli".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 67 ) );
        } else
        if ( "palermo".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 68 ) );
        } else
        if ( "parma".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 69 ) );
        } else
        if ( "roma".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 70 ) );
        } else
        if ( "torino".equalsIgnoreCase( category ) )
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 71 ) );
        } else
        {
            cityIcon.setDrawable( ResourceFactory.createIcon( (short) 70 ) );
        }
        cityIcon.setX( 4 );
        cityIcon.setY( 10 );
        // Reserves 1.25 times the shared icon's width on the right: a 16 px icon takes 16 + 4 =
        // 20, so a 240 px row leaves contentWidth 220. The label then wraps to 220 - 8 = 212 px.
        contentWidth = width - (titleIcon.getWidth() + (titleIcon.getWidth() >> 2));
        cityLabel.setWrapWidth( contentWidth - 4 - 4 );
        cityLabel.setX( 4 );
        // The label sits directly under the city icon, which is placed at y 10.
        cityLabel.setY( cityIcon.getY() + cityIcon.getHeight() );
        // Row height is the label's bottom plus 11 px: a 30 px icon and a 40 px label give 10 + 30
        // + 40 + 11 = 91.
        setHeight( cityLabel.getY() + cityLabel.getHeight() + 11 );
    }

    protected final void onRelease()
    {
    }

    /**
     * Shared by every row and loaded once in the static initializer.
     */
    private static final Bitmap titleIcon;
    private RecordData city;
    private DrawableWrapper cityIcon;
    private WrappedText cityLabel;
    private int contentWidth;

    static 
    {
        titleIcon = ResourceFactory.createIcon( (short) 61 );
    }
}
