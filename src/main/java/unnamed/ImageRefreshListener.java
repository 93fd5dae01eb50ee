/*
 * Turns each image state change into ImagePanel.refresh, ignoring the source and state passed in.
 */
package unnamed;

final class ImageRefreshListener implements Bitmap {
    private final ImagePanel panel;
    
    ImageRefreshListener(ImagePanel panel) {
        this.panel = panel;
    }
    
    public void stateChanged(Bitmap source, int state) {
        ImagePanel.refresh(panel);
    }
}
