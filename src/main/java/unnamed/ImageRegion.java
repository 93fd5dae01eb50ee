/*
 * Wraps one Image as a Bitmap whose size is the image's size. It draws the image with its top-left
 * corner at a given point and reads single pixels from it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageRegion implements Bitmap {

    private Image image;

    public ImageRegion() {
        super();
        // Starts from the blank image that ResourceFactory supplies.
        image = ResourceFactory.getBlankImage();
    }

    public ImageRegion(Image image) {
        super();
        this.image = image;
    }

    public final void drawAt(int x, int y, Graphics graphics) {
        graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Copies a one-pixel area at (x, y) into a one-element array through getRGB; the point must
     * lie inside the image, or getRGB throws IllegalArgumentException.
     */
    public final int getPixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    public final int getHeight2() {
        return image.getHeight();
    }

    public final int getWidth2() {
        return image.getWidth();
    }

    /** debug stuff */
    public final String toString() {
        return super.toString()
                + "\t" + "width=" + image.getWidth()
                + "\t" + "height=" + image.getHeight() + "content=" + image.toString();
    }
}
