package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A white box with a light grey frame (the colours ResourceFactory.createFrame keys it by).
 */
final class FramedBox extends Rect {

	/**
	 * The height comes first: ResourceFactory.createFrame(w, h) builds FramedBox(h, w).
	 */
	FramedBox( int height, int width ) {
		super( 0, 0, width, height );
	}

	public final void drawAt( int x, int y, Graphics graphics ) {
		graphics.setColor( 0xffffffff );
		graphics.fillRect( x, y, width, height );
		graphics.setColor( 0xffcecece );
		graphics.drawRect( x, y, width - 1, height - 1 );
	}
}
