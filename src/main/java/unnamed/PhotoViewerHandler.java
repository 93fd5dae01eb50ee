package unnamed;

/**
 * The PhotoViewer's own key target while no caption is shown: it draws nothing, and when it gets
 * the key focus the viewer is rebuilt.
 */
final class PhotoViewerHandler extends FocusableWidget {

    private final PhotoViewer viewer;

    PhotoViewerHandler(PhotoViewer viewer) {
	this.viewer = viewer;
    }

    protected final void onFocusChanged(boolean focused) {
	if (focused) {
	    PhotoViewer.repaintFromHandler(viewer);
	}
    }
}
