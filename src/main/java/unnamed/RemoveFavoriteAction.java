package unnamed;

/**
 * The answer to "Eliminare dai preferiti?": "si" (depth 1) removes the focused article of the
 * favourites list, "no" (depth 2) keeps it.
 */
final class RemoveFavoriteAction implements Bitmap {

	private final FavoriteRemoveScreen screen;

	public RemoveFavoriteAction( FavoriteRemoveScreen screen ) {
		this.screen = screen;
	}

	/**
	 * Only a focused headline row is removed; with no row focused there is nothing to remove.
	 */
	@Override
	public final void onDismiss( int depth ) {
		PreparedView item = screen.listView.getModel().focusWidget;
		if( depth == 1 && item instanceof RecordItem ) {
			SavedArticlesPage.getInstance().remove( ( ( RecordItem ) item ).getData() );
		}
	}
}
