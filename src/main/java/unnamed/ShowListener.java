package unnamed;

final class ShowListener implements EventListener {

	/**
	 * Any event turns full-screen mode on. The event object is unused.
	 */
	public final void handleEvent( Object event ) {
		HomeController.getInstance().setFullScreen( true );
	}

}
