/*
 * Shows one remote image at the panel's top-left corner, with icon 41 as the placeholder and as
 * the requested size. The panel requests the image only while prepared: onSizeChanged registers it
 * and onRelease unregisters it. Each image state change re-renders the cached picture through
 * ImageRefreshListener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.jalrevel.midlet.repubblica.images.ImageFactory;

public final class ImagePanel extends PreparedView {
    private RemoteImagePlaceholder image;

    public ImagePanel(String url) {
	Bitmap placeholder = ResourceFactory.createIcon((short) 41);
	RemoteImageModel imageModel;
	imageModel = new RemoteImageModel(url, placeholder.getWidth2(), placeholder.getHeight2(), 13);
	image = ImageFactory.create(imageModel, placeholder);
	image.addListener(new ImageRefreshListener(this));
    }

    protected final void renderContent(Graphics g) {
	image.drawAt(0, 0, g);
    }

    protected final void onSizeChanged(int width) {
	image.addRequester(this);
	this.width = width;
	// The height follows the image's current height, so it stays the placeholder's size until a
	// new layout runs.
	this.height = image.getHeight2();
    }

    protected final void onRelease() {
	image.removeRequester(this);
    }

    static void refresh(final ImagePanel panel) {
        panel.refreshPrepared();
    }
}
