package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image repeated across a width and down a height. A height of -1 means the image's own
 * height.
 */
final class TiledImage implements Bitmap {

	private final Image image;

	private final int width;

	private final int height;

	TiledImage( Image image, int width, int height ) {
		this.image = image;
		this.width = width;
		this.height = height == -1 ? image.getHeight() : height;
	}

	public final int getWidth2() {
		return width;
	}

	public final int getHeight2() {
		return height;
	}

	/**
	 * Pixels repeat with the image, so x 25 of a 10 wide image reads its x 5.
	 */
	public final int getPixel( int x, int y ) {
		int[] rgb = new int[1];
		image.getRGB( rgb, 0, 1, x % image.getWidth(), y % image.getHeight(), 1, 1 );
		return rgb[0];
	}

	/**
	 * Rows of tiles are drawn under a clip, so the last row and column are cut to the size.
	 */
	public final void drawAt( int x, int y, Graphics graphics ) {
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		graphics.clipRect( x, y, width, height );
		for( int row = 0; row < height; row += image.getHeight() ) {
			DrawHelper.drawTiled( graphics, image, x, y + row, width );
		}
		graphics.setClip( clipX, clipY, clipWidth, clipHeight );
	}
}
