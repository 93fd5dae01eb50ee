/*
 * Shows one entry of an EntryDescriptor at a time: a remote image centred on the top edge of a
 * frame, with the entry's label and author wrapped below. next and previous step through the
 * entries and wrap at both ends, and each step goes through showCurrent. showCurrent builds a
 * low-quality RemoteImageModel sized to icon 39, moves this view's request from the old image to
 * the new one, and updates both labels. PreparedView calls onSizeChanged to stack the labels and
 * set the height, and calls renderContent to draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.jalrevel.midlet.repubblica.images.IconImageFactory;

public final class CarouselView extends PreparedView {
    private EntryDescriptor source;
    private RemoteImagePlaceholder currentView;
    private Bitmap overlay;
    private WrappedText titleLabel;
    private WrappedText subtitleLabel;
    private int index;
    /**
     * Both icon sizes are read from icon 39 once, in the static block at class load, and size
     * every requested image.
     */
    private static final int iconWidth;
    private static final int iconHeight;

    public CarouselView(EntryDescriptor source) {
        this.source = source;
	titleLabel = new WrappedText(Assets.fontHeading);
	titleLabel.setAlign((short) 4);
	subtitleLabel = new WrappedText(Assets.fontSubHeading);
	subtitleLabel.setAlign((short) 4);
        // With paint disabled, PreparedView calls renderContent on each paint instead of drawing a
        // cached image, so a newly arrived image shows without re-rendering a cache.
        disablePaint();
        index = 0;
	showCurrent();
        disablePaint();
    }

    protected final void renderContent(Graphics g) {
	g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth2(), getHeight2());
	int paddingTop = DrawHelper.scaleWidth(75);
	this.overlay.drawAt(0, paddingTop, g);
	// The icon is centred horizontally and its middle sits on the frame's top edge; for example,
	// width 240 and icon 100x80 with paddingTop 75 give x 70 and y 35.
	final int iconX = (width >> 1) - (currentView.getWidth2() >> 1);
	final int iconY = paddingTop - (currentView.getHeight2() >> 1);
	currentView.drawAt(iconX, iconY, g);
	titleLabel.paint(g);
	subtitleLabel.paint(g);
    }

    protected final void onSizeChanged(int width) {
	this.width = width;
	// The frame is half the icon height tall and is rebuilt on every size change, then dropped
	// again in onRelease.
	this.overlay = ResourceFactory.createFrame(width, iconHeight >> 1);
	titleLabel.setWrapWidth(width - 16);
	titleLabel.setX(8);
	titleLabel.setY(DrawHelper.scaleWidth(150));
	subtitleLabel.setWrapWidth(titleLabel.getWidth());
	subtitleLabel.setX(8);
	subtitleLabel.setY(titleLabel.getY() + titleLabel.getHeight());
	// The height ends 20 scaled units below the subtitle, so it grows when either label wraps onto
	// more lines.
	height = subtitleLabel.getY() + subtitleLabel.getHeight()
	    + DrawHelper.scaleWidth(20);
    }

    protected final void onRelease() {
	this.overlay = null;
    }

    final void next() {
        ++index;
        // Wraps forward: with 3 entries, index 2 becomes 0.
        if (index >= source.getEntries().length) {
            index = 0;
        }
	showCurrent();
    }

    final void previous() {
	--index;
	if (index < 0) {
	    // Wraps backward: with 3 entries, index 0 becomes 2.
	    index = source.getEntries().length - 1;
        }
	showCurrent();
    }

    private void showCurrent() {
	RemoteImageModel model = new RemoteImageModel(source.getEntries()[index].getImageUrl(), CarouselView.iconWidth, CarouselView.iconHeight);
	model.useLowQuality();
	if (currentView != null) {
	    // This view's request is dropped from the old image before the new one replaces it, so the
	    // old image no longer counts this view as a requester.
	    currentView.removeRequester(this);
	}
	currentView = IconImageFactory.create(model, ResourceFactory.createIcon((short) 39));
        currentView.addListener(new CarouselImageListener(this));
	currentView.addRequester(this);
	titleLabel.setText(source.getEntries()[index].getLabel());
	subtitleLabel.setText(source.getEntries()[index].getAuthor());
    }

    final int getIndex() {
        return index;
    }

    final int getCount() {
        return source.getEntries().length;
    }

    public final RecordData getCurrentEntry() {
        return source.getEntries()[index];
    }

    static Bitmap getCurrentView(CarouselView view) {
        return view.currentView;
    }

    static {
        iconWidth = ResourceFactory.createIcon((short) 39).getWidth2();
        iconHeight = ResourceFactory.createIcon((short) 39).getHeight2();
    }
}
