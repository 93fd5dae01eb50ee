package unnamed;

public final class FavoriteRemoveScreen extends BaseScreen {

	public FavoriteRemoveScreen( Bitmap parent ) {
		super( parent );
	}

	@Override
	protected final void showMenu() {
		MainScreen.notifyActivated().showGrid( this, this, this, this, parent.isMultiSelect() );
	}

	public final void handleEvent( Object source ) {
		super.handleEvent( source );
		// Only the extra bar asks for confirmation. Removal is handed to RemoveFavoriteAction
		// through the alert.
		if( source == MainScreen.notifyActivated().extraBar ) {
			AlertModel model = new AlertModel( "", "Eliminare dai preferiti?", 2, ( byte ) 10, new RemoveFavoriteAction( this ) );
			GameCanvas.getCanvas().showAlert( model );
		}
	}
}
