/*
 * Calls onReady on its screen only when that same screen is attached with focus.
 */
package unnamed;

final class ReadyListener implements Attachable {

	private final ListScreenBase screen;

	ReadyListener( ListScreenBase aScreen ) {
		screen = aScreen;
	}

	public final void attach( Bitmap model, boolean focused ) {
		if( model == screen && focused ) {
			screen.onReady();
		}
	}

}
