package unnamed;

/**
 * run only repaints the canvas; the class holds no state.
 */
final class RefreshTask implements Bitmap {

	public final void run() {
		App.canvas.repaint();
	}
	
}
