/*
 * Task whose run asks the application canvas to repaint.
 */
package unnamed;

final class RepaintTask implements Bitmap {

	public final void run() {
		App.canvas.repaint();
	}
	
}
