package unnamed;

/**
 * Follows the photo a PhotoViewer shows: once the photo is no longer queued or loading, the
 * waiting layer over the viewer goes and the viewer is rebuilt around the photo's size.
 */
final class PhotoLoadHandler implements Bitmap {

    private final PhotoViewer viewer;

    PhotoLoadHandler(PhotoViewer viewer) {
	this.viewer = viewer;
    }

    public final void stateChanged(Bitmap source, int state) {
	if (state != 1 && state != 5) {
	    AppCanvas.getInstance().release(viewer);
	    PhotoViewer.repaintFromLoader(viewer);
	}
    }
}
