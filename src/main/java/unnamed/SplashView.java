package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The first view of the controller: the splash image, scaled to fit the view and centred, shown
 * until the home page is ready.
 */
public final class SplashView extends ContentScreen {

    public final void paint() {
        // Landscape and portrait have their own images, as in SplashCanvas.
        short id = width > height ? (short) -33 : (short) -34;
        Image image = ResourceFactory.getImage(id);
        int w = width;
        int h = image.getHeight() * width / image.getWidth();
        if (h > height) {
            h = height;
            w = image.getWidth() * height / image.getHeight();
        }
        DrawableWrapper splash = new DrawableWrapper(ResourceFactory.create(id, (short) -6, w, h));
        // Children are placed relative to this view.
        splash.setX((width - w) >> 1);
        splash.setY((height - h) >> 1);
        addChild(splash);
    }
}
