package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scales images, and as an element is a blank area of a given size that draws nothing.
 */
final class ScaledImage extends Rect {

	/**
	 * The height comes first: ResourceFactory.createSolid(w, h) builds ScaledImage(h, w).
	 */
	ScaledImage( int height, int width ) {
		super( 0, 0, width, height );
	}

	public final void drawAt( int x, int y, Graphics graphics ) {
	}

	/**
	 * Nearest-pixel scaling to width x height, keeping transparency.
	 */
	public static Image scale( Image image, int width, int height ) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		image.getRGB( source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight );
		int[] pixels = new int[width * height];
		for( int y = 0; y < height; y++ ) {
			int sourceRow = ( y * sourceHeight / height ) * sourceWidth;
			for( int x = 0; x < width; x++ ) {
				pixels[y * width + x] = source[sourceRow + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage( pixels, width, height, true );
	}
}
