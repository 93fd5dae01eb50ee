/*
 * Paints a solid box of one color at a fixed size. An opaque color (alpha byte 0xFF) goes straight
 * to fillRect. Any other alpha gets a translucent RGB strip, built once in the constructor and
 * handed to drawTiled with the full width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ColorSwatch implements Bitmap {

	private final int color;

	private final int width;

	private final int height;

	private Image image;

	ColorSwatch( int color, int width, int height ) {
		this.color = color;
		this.width = width;
		this.height = height;
		if( ( this.color & 0xFF000000 ) != 0xFF000000 ) {
			// The strip is width/16 wide and at least 1, so width 100 gives 6 columns.
			int w = Math.max( 1, this.width >> 4 );
			int[] pixels = new int[w * this.height];
			FillUtil.fill( color, pixels, 0, pixels.length );
			image = Image.createRGBImage( pixels, w, this.height, true );
		}
	}

	public final int getHeight2() {
		return height;
	}

	public final int getPixel( int x, int y ) {
		return color;
	}

	public final int getWidth2() {
		return width;
	}

	public final void drawAt( int x, int y, Graphics graphics ) {
		if( image != null ) {
			DrawHelper.drawTiled( graphics, image, x, y, width );
		} else {
			graphics.setColor( color );
			graphics.fillRect( x, y, width, height );
		}
	}

}
