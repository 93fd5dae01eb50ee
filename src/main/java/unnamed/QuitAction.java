/*
 * Alert callback that exits the app. notifyDestroyed runs even when destroyApp throws.
 */
package unnamed;

final class QuitAction implements Bitmap {

	@Override
	public final void onDismiss(int reason) {
		try {
			App.getApp().destroyApp(true);
		} catch (Exception exception) {
		} finally {
			App.getApp().notifyDestroyed();
		}
	}
}
