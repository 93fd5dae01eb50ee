package unnamed;

final class HideListener implements EventListener {

	/**
	 * Any event turns full screen off. The event object is unused.
	 */
	public final void handleEvent( Object event ) {
		HomeController.getInstance().setFullScreen( false );
	}

}
