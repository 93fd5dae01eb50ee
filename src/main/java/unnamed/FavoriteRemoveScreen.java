/*
 * List screen for removing favorites. Its title shows the bottom-bar grid, and the remove button
 * raises a confirmation alert.
 */
package unnamed;

public final class FavoriteRemoveScreen extends ListScreenBase {

	public FavoriteRemoveScreen( Bitmap parent ) {
		super( parent );
	}

	@Override
	protected final void updateTitle() {
		BottomBar.getInstance().showGrid( this, this, this, this, ( ( SavedArticlesPage ) screen ).isMultiSelect() );
	}

	public final void handleEvent( Object source ) {
		super.handleEvent( source );
		if( source == BottomBar.getInstance().removeButton ) {
			// The alert asks "Remove from favorites?" and holds a RemoveFavoriteAction bound to
			// this screen.
			AlertModel model = new AlertModel( "", "Eliminare dai preferiti?", 2, ( byte ) 10, new RemoveFavoriteAction( this ) );
			AppCanvas.getCanvas().showAlert( model );
		}
	}
}
