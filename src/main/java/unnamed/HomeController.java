package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class HomeController extends ViewHolder implements Bitmap {

	private Page homePage;

	private Page sectionPage;

	private boolean offline;

	private OfflineManager offlineManager;

	private FocusableWidget activeWidget;

	private MainScreen mainScreen;

	private boolean firstRun = true;

	public static HomeController getInstance() {
		return instance;
	}

	private Page photoPage;

	private Page localEditionsPage;

	private UpdateLoader updateLoader;

	private static final HomeController instance = new HomeController();

	/**
	 * Starts with the offline bar focused behind a splash view. The first deactivation then moves
	 * to the home page.
	 */
	private HomeController() {
		offlineManager = OfflineManager.getInstance();
		mainScreen = MainScreen.getInstance();
		offlineManager.start();
		mainScreen.cancelScroll();
		offlineManager.setFocused( true );
		homePage = new ScreenContext( "PrimaPagina", "Prima pagina" );
		localEditionsPage = new LocalEditionsScreen();
		sectionPage = new SectionScreen();
		photoPage = new PhotoGalleryScreen();
		showView( new SplashView() );
	}

	@Override
	protected final void onDeactivated() {
		super.onDeactivated();
		// Runs only once, handing focus from the splash to the home page.
		if( firstRun ) {
			firstRun = false;
			offlineManager.setFocused( false );
			showHome();
		}
	}

	/**
	 * Does nothing when the value is unchanged. True resumes the offline manager and presses the
	 * main screen; false pauses and releases them.
	 */
	public final void setFocused2( boolean value ) {
		if( offline != value ) {
			offline = value;
			if( value ) {
				offlineManager.resume();
				mainScreen.onPress();
				relayout();
			} else {
				offlineManager.pause();
				mainScreen.onRelease();
			}
			relayout();
		}
	}

	public final boolean isOffline() {
		return offline;
	}

	/**
	 * When not offline, the page sits below the bar and above the scrollable area. For example,
	 * height 320, bar 20 and scrollable 40 give y 20 and height 260.
	 */
	@Override
	protected final Bitmap adjustBounds( Bitmap page ) {
		if( offline ) {
			return page;
		} else {
			Bounds result = new Bounds( page );
			result.setY( offlineManager.getBarHeight() );
			result.setHeight( page.getHeight2() - offlineManager.getBarHeight() - mainScreen.getScrollableHeight() );
			return result;
		}
	}

	/**
	 * Hit order is offline bar, then main screen, then current view, and the first hit takes
	 * focus. With no hit, the previous widget stays active and still gets the press.
	 */
	public final int handlePointerPress( int px, int py ) {
		FocusableWidget oldFocus = activeWidget;
		if( offlineManager.hitTest( px, py ) ) {
			activeWidget = offlineManager;
		} else if( mainScreen.onPointerPressed( px, py ) ) {
			activeWidget = mainScreen;
		} else if( getCurrentView().hitTest( px, py ) ) {
			activeWidget = ( FocusableWidget ) getCurrentView();
		}
		if( oldFocus != null && oldFocus != activeWidget ) {
			oldFocus.setFocused( false );
		}
		if( activeWidget != null ) {
			activeWidget.setFocused( true );
			return activeWidget.handlePointerPress( px, py );
		}
		return 0;
	}

	/**
	 * Drags and releases go to the widget that took the last press, even if the pointer has moved
	 * off it.
	 */
	public final int handlePointerDrag( int px, int py ) {
		if( activeWidget == null ) {
			return 0;
		}
		return activeWidget.handlePointerDrag( px, py );
	}

	public final int handlePointerRelease( int px, int py ) {
		if( activeWidget == null ) {
			return 0;
		}
		return activeWidget.handlePointerRelease( px, py );
	}

	/**
	 * Paints a white background first, then the page, then the bar and main screen on top.
	 */
	public final void paintWithOffset( Graphics graphics ) {
		graphics.setColor( 0xFFFFFF );
		graphics.fillRect( 0, 0, width, height );
		super.paintWithOffset( graphics );
		if( offlineManager.isOffline() ) {
			mainScreen.reset();
		}
		offlineManager.paint( graphics );
		mainScreen.paintWithOffset( graphics );
	}

	public final void suspend() {
		open( localEditionsPage );
		localEditionsPage.onExit();
	}

	public final void applyPending() {
		open( sectionPage );
		sectionPage.onExit();
	}

	public final void showHome() {
		open( homePage );
		homePage.onExit();
	}

	/**
	 * With nothing saved, only an alert is shown and no page opens.
	 */
	public final void showSavedArticles() {
		if( SavedArticlesPage.getInstance().isEmpty() ) {
			AlertModel model = new AlertModel( "", "Nessun articolo salvato", 2, ( byte ) 11, null );
			GameCanvas.getCanvas().showAlert( model );
		} else {
			SavedArticlesPage.getInstance().prepare();
			open( SavedArticlesPage.getInstance() );
			SavedArticlesPage.getInstance().onExit();
		}
	}

	public final void showSection() {
		open( photoPage );
		photoPage.onExit();
	}

	/**
	 * Prepares the page and sets the title and listener on the calling thread, then enters and
	 * shows it on the pool. The listener is removed on both success and failure.
	 */
	private void open( final Page page ) {
		Task task = new Task() {

			@Override
			protected final void onException( Exception exception ) {
				super.onException( exception );
				GameCanvas.getCanvas().removeListener( HomeController.this );
				GameCanvas.getCanvas().showAlert( new AlertModel( Resources.getString( ( short ) 24 ), Resources.getString( ( short ) 28 ), 1, ( byte ) 11,
						null ) );
			}

			@Override
			protected final void onFinished() {
				super.onFinished();
			}

			@Override
			protected final Object doInBackground() {
				page.onEnter();
				showView( page );
				offlineManager.stop();
				GameCanvas.getCanvas().removeListener( HomeController.this );
				// The update check starts only once. A failure leaves it null, so the next open
				// tries again.
				if( updateLoader == null ) {
					try {
						updateLoader = new UpdateLoader( "http://news.example/Updater/midletUpdate.htm" );
						updateLoader.start();
					} catch( Exception ignored ) {
						updateLoader = null;
					}
				}
				return null;
			}
		};
		// The page replaces the photo viewer, if that was on show: the title bar comes back.
		offlineManager.clear();
		page.prepare();
		GameCanvas.getCanvas().progress.setMessage( Resources.getString( ( short ) 27 ) );
		GameCanvas.getCanvas().addListener( this );
		App.threadPool.submit( task );
	}

	/**
	 * Builds a mail body holding the title and a link. When platformRequest returns true, the
	 * MIDlet must exit for the mail to be sent, so the alert quits through QuitAction.
	 */
	public static void shareArticle( ArticleInfo article, RecordData data ) {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append( article.getTitle() );
			buffer.append( '\n' );
			buffer.append( '\n' );
			buffer.append( "<a href=" + data.getLinkUrl() + ">vai all' articolo</a>" );
			buffer.append( '\n' );
			// The body is percent-encoded. The form encoder writes a space as '+' and a '+' as %2B, so
			// each '+' becomes %20, as a mailto body wants.
			String body = UrlEncoder.encode( buffer.toString() );
			StringBuffer mail = new StringBuffer( "mailto:someone@somewhere.com?body=" );
			for( int i = 0; i < body.length(); i++ ) {
				char c = body.charAt( i );
				mail.append( c == '+' ? "%20" : String.valueOf( c ) );
			}
			boolean result = ( ( MIDlet ) App.getApp() ).platformRequest( mail.toString() );
			if( result == true ) {
				QuitAction listener = new QuitAction();
				AlertModel model = new AlertModel( "", "Stai per uscire dall'applicazione per inviare l'articolo via e-mail.", 1, ( byte ) 11, listener );
				GameCanvas.getCanvas().showAlert( model );
			}
		} catch( ConnectionNotFoundException e ) {
			AlertModel model = new AlertModel( "", "Si \u00e8 verificato un errore durante la condivisione dell'articolo.", 1, ( byte ) 11, null );
			GameCanvas.getCanvas().showAlert( model );
		}
	}

	/**
	 * Always claims the hit, so this controller receives every pointer event.
	 */
	@Override
	public final boolean hitTest( int px, int py ) {
		return true;
	}

	public final void toggleOffline() {
		applyOffline( !offlineManager.isOffline() );
	}

	/**
	 * Moves focus between the offline manager and the current view. Requesting the state already
	 * in effect does nothing.
	 */
	public final void applyOffline( boolean value ) {
		if( value == false && offlineManager.isOffline() ) {
			offlineManager.stop();
			offlineManager.setFocused( false );
			getCurrentView().setFocused( isFocused() );
		} else if( value == true && !offlineManager.isOffline() ) {
			getCurrentView().setFocused( false );
			offlineManager.setFocused( isFocused() );
			offlineManager.activate();
		}
	}

	public final void refreshSaved() {
		OfflineManager.getInstance().refresh();
		relayout();
	}

	public final void clearSaved() {
		OfflineManager.getInstance().clear();
		relayout();
	}

}
