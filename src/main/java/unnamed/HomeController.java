package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

public final class HomeController extends ViewHolder implements Bitmap {

	private Page homePage;

	private Page sectionPage;

	private boolean fullScreen;

	private PageMenuBar pageMenuBar;

	private FocusableWidget activeWidget;

	private BottomBar bottomBar;

	private boolean firstRun = true;

	public static HomeController getInstance() {
		return instance;
	}

	private Page photoPage;

	private Page localEditionsPage;

	private UpdateLoader updateLoader;

	private static final HomeController instance = new HomeController();

	/**
	 * Starts with the page menu bar focused behind a splash view. The first deactivation then moves
	 * to the home page.
	 */
	private HomeController() {
		pageMenuBar = PageMenuBar.getInstance();
		bottomBar = BottomBar.getInstance();
		pageMenuBar.start();
		bottomBar.cancelScroll();
		pageMenuBar.setFocused( true );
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
			pageMenuBar.setFocused( false );
			showHome();
		}
	}

	/**
	 * Does nothing when the value is unchanged. True resumes the page menu bar and presses the
	 * bottom bar; false pauses and releases them.
	 */
	public final void setFullScreen( boolean value ) {
		if( fullScreen != value ) {
			fullScreen = value;
			if( value ) {
				pageMenuBar.enterFullScreen();
				bottomBar.onPress();
				relayout();
			} else {
				pageMenuBar.leaveFullScreen();
				bottomBar.onRelease();
			}
			relayout();
		}
	}

	public final boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * When not full screen, the page sits below the bar and above the scrollable area. For example,
	 * height 320, bar 20 and scrollable 40 give y 20 and height 260.
	 */
	@Override
	protected final Bitmap adjustBounds( Bitmap page ) {
		if( fullScreen ) {
			return page;
		} else {
			Bounds result = new Bounds( page );
			result.setY( pageMenuBar.getBarHeight() );
			result.setHeight( page.getHeight2() - pageMenuBar.getBarHeight() - bottomBar.getScrollableHeight() );
			return result;
		}
	}

	/**
	 * Hit order is page menu bar, then bottom bar, then current view, and the first hit takes
	 * focus. With no hit, the previous widget stays active and still gets the press.
	 */
	public final int handlePointerPress( int px, int py ) {
		FocusableWidget oldFocus = activeWidget;
		if( pageMenuBar.hitTest( px, py ) ) {
			activeWidget = pageMenuBar;
		} else if( bottomBar.onPointerPressed( px, py ) ) {
			activeWidget = bottomBar;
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
	 * Paints a white background first, then the page, then the bar and bottom bar on top.
	 */
	public final void paintWithOffset( Graphics graphics ) {
		graphics.setColor( 0xFFFFFF );
		graphics.fillRect( 0, 0, width, height );
		super.paintWithOffset( graphics );
		if( pageMenuBar.isMenuOpen() ) {
			bottomBar.reset();
		}
		pageMenuBar.paint( graphics );
		bottomBar.paintWithOffset( graphics );
	}

	public final void showLocalEditions() {
		open( localEditionsPage );
		localEditionsPage.onExit();
	}

	public final void showSections() {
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
			AppCanvas.getCanvas().showAlert( model );
		} else {
			SavedArticlesPage.getInstance().prepare();
			open( SavedArticlesPage.getInstance() );
			SavedArticlesPage.getInstance().onExit();
		}
	}

	public final void showPhotoGallery() {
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
				AppCanvas.getCanvas().removeListener( HomeController.this );
				AppCanvas.getCanvas().showAlert( new AlertModel( Resources.getString( ( short ) 24 ), Resources.getString( ( short ) 28 ), 1, ( byte ) 11,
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
				pageMenuBar.stop();
				AppCanvas.getCanvas().removeListener( HomeController.this );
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
		pageMenuBar.hideViewer();
		page.prepare();
		AppCanvas.getCanvas().progress.setMessage( Resources.getString( ( short ) 27 ) );
		AppCanvas.getCanvas().addListener( this );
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
			boolean result = App.getApp().platformRequest( mail.toString() );
			if( result ) {
				QuitAction listener = new QuitAction();
				AlertModel model = new AlertModel( "", "Stai per uscire dall'applicazione per inviare l'articolo via e-mail.", 1, ( byte ) 11, listener );
				AppCanvas.getCanvas().showAlert( model );
			}
		} catch( ConnectionNotFoundException e ) {
			AlertModel model = new AlertModel( "", "Si \u00e8 verificato un errore durante la condivisione dell'articolo.", 1, ( byte ) 11, null );
			AppCanvas.getCanvas().showAlert( model );
		}
	}

	/**
	 * Always claims the hit, so this controller receives every pointer event.
	 */
	@Override
	public final boolean hitTest( int px, int py ) {
		return true;
	}

	public final void toggleMenu() {
		setMenuOpen( !pageMenuBar.isMenuOpen() );
	}

	/**
	 * Moves focus between the page menu bar and the current view. Requesting the state already
	 * in effect does nothing.
	 */
	public final void setMenuOpen( boolean value ) {
		if( !value && pageMenuBar.isMenuOpen() ) {
			pageMenuBar.stop();
			pageMenuBar.setFocused( false );
			getCurrentView().setFocused( isFocused() );
		} else if( value && !pageMenuBar.isMenuOpen() ) {
			getCurrentView().setFocused( false );
			pageMenuBar.setFocused( isFocused() );
			pageMenuBar.openMenu();
		}
	}

	public final void showViewer() {
		PageMenuBar.getInstance().showViewer();
		relayout();
	}

	public final void hideViewer() {
		PageMenuBar.getInstance().hideViewer();
		relayout();
	}

}
