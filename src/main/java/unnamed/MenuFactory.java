/*
 * Has two roles. An instance caches RetryingImage objects by model and wraps them in placeholder
 * views, and it exposes fixed retry settings through getters. The static methods build bottom-bar
 * button sprites, each a four-layer base with normal and pressed overlays taken from numbered
 * resources. reset empties the cache and cancels the pool's work, so later getCached calls create
 * fresh images.
 */
package unnamed;

public final class MenuFactory {

	private ThreadPool threadPool;

	private ObjectCache cache;

	public MenuFactory( ThreadPool threadPool, ObjectCache cache ) {
		timeout = 4000;
		retries = 5;
		interval = 30000;
		this.threadPool = threadPool;
		this.cache = cache;
	}

	/**
	 * On a cache miss a new image is created and stored, so models the cache treats as the same
	 * key share one RetryingImage and its load state.
	 */
	public final RetryingImage getCached( RemoteImageModel model ) {
		RetryingImage image = ( RetryingImage ) cache.get( model );
		if( image == null ) {
			image = new RetryingImage( model, this );
			cache.put( model, image );
		}
		return image;
	}

	/**
	 * Each call wraps the shared image in a new placeholder view.
	 */
	public final RemoteImagePlaceholder getImage( RemoteImageModel model, Bitmap placeholder ) {
		RetryingImage image = getCached( model );
		return new RemoteImagePlaceholder( image, placeholder );
	}

	public final int getTimeout() {
		return timeout;
	}

	public final int getRetries() {
		return retries;
	}

	public final int getInterval() {
		return interval;
	}

	final ThreadPool getThreadPool() {
		return threadPool;
	}

	public final void reset() {
		cache.clear();
		threadPool.cancelAll();
	}

	/**
	 * This constructor leaves threadPool and cache null and all settings 0, so getCached and reset
	 * need the other constructor.
	 */
	public MenuFactory() {
	}

	/**
	 * The main constructor sets timeout to 4000, retries to 5 and interval to 30000.
	 */
	private int timeout;

	private int retries;

	private int interval;

	/**
	 * Common four-layer base for the bottom bar buttons. Each variant only adds its own overlays on
	 * top.
	 */
	private static LayeredSprite baseMenu() {
		LayeredSprite menu = new LayeredSprite();
		menu.initLayers( ( short ) 15, ( short ) 16, ( short ) 17, ( short ) 18 );
		menu.disableAlphaTest();
		return menu;
	}

	public static LayeredSprite createRefreshButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 2 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 42 ) );
		return menu;
	}

	public static LayeredSprite createBackButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 5 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 45 ) );
		return menu;
	}

	public static LayeredSprite createSaveButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 7 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 52 ) );
		return menu;
	}

	public static LayeredSprite createShareButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 6 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 46 ) );
		return menu;
	}

	public static LayeredSprite createRemoveButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 8 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 51 ) );
		return menu;
	}

	public static LayeredSprite createHideBarButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 4 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 44 ) );
		return menu;
	}

	/**
	 * Uses the same resource ids as createPreviousButton, but mirrored.
	 */
	public static LayeredSprite createNextButton() {
		LayeredSprite menu = baseMenu();
		ImageRegion normalImage = ResourceFactory.createMirrored( ( short ) 48 );
		menu.setNormalOverlay( new DrawableWrapper( normalImage ) );
		ImageRegion focusImage = ResourceFactory.createMirrored( ( short ) 47 );
		menu.setPressedOverlay( new DrawableWrapper( focusImage ) );
		return menu;
	}

	public static LayeredSprite createPreviousButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 48 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 47 ) );
		return menu;
	}

	/**
	 * This is the only builder that also sets a disabled overlay.
	 */
	public static LayeredSprite createCaptionButton() {
		LayeredSprite menu = baseMenu();
		menu.setNormalOverlay( new DrawableWrapper( ( short ) 53 ) );
		menu.setPressedOverlay( new DrawableWrapper( ( short ) 55 ) );
		menu.setDisabledOverlay( new DrawableWrapper( ( short ) 54 ) );
		return menu;
	}

	/**
	 * Uses top for the first, second and fourth layers and bottom for the third, unlike baseMenu's
	 * four distinct ids.
	 */
	private static LayeredSprite createMenu( short top, short bottom ) {
		LayeredSprite menu = new LayeredSprite();
		menu.initLayers( top, top, bottom, top );
		menu.disableAlphaTest();
		return menu;
	}

	/**
	 * menuTen through menuFourteen pair top id 23+k with bottom id 28+k, for k from 0 to 4.
	 */
	public static LayeredSprite menuTen() {
		return createMenu( ( short ) 23, ( short ) 28 );
	}

	public static LayeredSprite menuEleven() {
		return createMenu( ( short ) 24, ( short ) 29 );
	}

	public static LayeredSprite menuTwelve() {
		return createMenu( ( short ) 25, ( short ) 30 );
	}

	public static LayeredSprite menuThirteen() {
		return createMenu( ( short ) 26, ( short ) 31 );
	}

	public static LayeredSprite menuFourteen() {
		return createMenu( ( short ) 27, ( short ) 32 );
	}

}
