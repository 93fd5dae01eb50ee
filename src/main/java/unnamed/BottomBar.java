package unnamed;

import com.jalrevel.midlet.repubblica.Layout;

import javax.microedition.lcdui.Graphics;

/**
 * Single bottom panel. screenMode chooses which bars are laid out, painted and selectable. The
 * panel can slide to reveal an overlay menu.
 */
public final class BottomBar extends FocusableWidget implements Runnable,
		Bitmap {

	private Selector selector = new Selector();

	/**
	 * Overlay menu.
	 */
	private LayeredSprite overlayMenu;

	private LayeredSprite navBar;

	public LayeredSprite bodyPanel;

	public LayeredSprite buttonBar;

	public LayeredSprite sidePanel;

	public LayeredSprite titleBar;

	public LayeredSprite headerBar;

	public LayeredSprite subtitleBar;

	public LayeredSprite footerBar;

	public LayeredSprite extraBar;

	public LayeredSprite optionsBar;

	/**
	 * The open tab widget.
	 */
	public ActionBar tabBar;

	// height reserved at the bottom of the panel
	public static final int SOFT_KEY_HEIGHT =
		Layout.screenSizeClass == 2 ?
			35 : 27;

	private int screenMode;

	// scroll state
	private int scrollState;

	// scroll offset
	private int scrollOffset;

	// animation state
	private int animState;

	private int scrollStep;

	private int scrollCounter;

	private DrawableWrapper background;

	private WrappedText messageBox;

	/**
	 * Built eagerly when the class loads, so every menu resource loads then.
	 */
	private static final BottomBar instance = new BottomBar();

	private Drawable lastTouched;

	/**
	 * Whether the key being pressed went to the overlay button.
	 */
	private boolean overlayKeys;

	public static BottomBar getInstance() {
		return instance;
	}

	private BottomBar() {
		// create the overlay menu
		LayeredSprite overlay = new LayeredSprite();
		// initialize sprite
		overlay.initLayers((short) 19, (short) 20,
			(short) 21, (short) 22);
		// add the overlay items
		overlay.setNormalOverlay(new DrawableWrapper((short) 3));
		overlay.disableAlphaTest();
		this.overlayMenu = overlay;
		// load menus
		this.navBar = MenuFactory.menuSix();
		this.titleBar = MenuFactory.menuOne();
		this.subtitleBar = MenuFactory.menuFour();
		this.headerBar = MenuFactory.menuTwo();
		this.footerBar = MenuFactory.menuThree();
		this.extraBar = MenuFactory.menuFive();
		ActionBar tab = new ActionBar();
		tab.initLayers(
			(short) 15,
			(short) 16,
			(short) 17,
			(short) 18);
		tab.disableAlphaTest();
		tab.setNormalOverlay(new DrawableWrapper((short) 10));
		tab.setFocusOverlay(new DrawableWrapper((short) 57));
		tab.setLeftCommand(new DrawableWrapper((short) 9));
		tab.setRightCommand(new DrawableWrapper((short) 56));
		this.tabBar = tab;
		LayeredSprite options = new LayeredSprite();
		// initialize sprite
		options.initLayers((short) 11, (short) 13,
			(short) 14, (short) 12);
		options.setNormalOverlay(new DrawableWrapper((short) 49));
		options.setFocusOverlay(new DrawableWrapper((short) 50));
		options.disableAlphaTest();
		this.optionsBar = options;
		this.bodyPanel = MenuFactory.menuNine();
		this.buttonBar = MenuFactory.menuEight();
		this.sidePanel = MenuFactory.menuSeven();
		// create the background
		this.background = new DrawableWrapper();
		// add listeners for showing and hiding the overlay
		this.navBar.addListener(new ShowListener());
		this.overlayMenu.addListener(new HideListener());
		// Laid out empty (mode 0) from the start, so the page layout can read its height before
		// the first screen sets a mode.
		layout();
	}

	/**
	 * navBar and overlayMenu are left out because their show/hide listeners are added once in the
	 * constructor and must survive mode changes.
	 */
	private void clearPanels() {
		headerBar.clearListeners();
		subtitleBar.clearListeners();
		footerBar.clearListeners();
		tabBar.clearListeners();
		extraBar.clearListeners();
		titleBar.clearListeners();
		optionsBar.clearListeners();
		buttonBar.clearListeners();
		sidePanel.clearListeners();
		bodyPanel.clearListeners();
	}

	/**
	 * Mode 0 paints only the background and leaves the selector empty.
	 */
	public final void reset() {
		screenMode = 0;
		clearPanels();
		layout();
	}

	public final void showUpdated(final EventListener onSelect,
			DateHelper timestamp) {
		// Listeners are cleared first so callbacks from the previous mode do not stay attached.
		clearPanels();
		screenMode = 1;
		titleBar.addListener(onSelect);
		// set message
		if(timestamp != null) {
			// Day, month name, then a second line with hour and minute. A null timestamp gives
			// empty text.
			String msg = timestamp.getDayOfMonth() + " " + timestamp.getMonthName() + 
				"\nAggiornato alle " + timestamp.getHourTwoDigits() + "." + 
				timestamp.getMinuteTwoDigits();
			messageBox = new WrappedText(Assets.fontGenericWhite, msg);
		} else {
			messageBox = new WrappedText(Assets.fontGenericWhite, "");
		}
		// layout sets the size again for every mode that shows the message box.
		messageBox.setFontSize((short) 8);
		layout();
	}

	public final void showSummary(EventListener onSelectSummary,
			EventListener onSelectSubtitle, DateHelper timestamp) {
		clearPanels();
		screenMode = 5;
		titleBar.addListener(onSelectSubtitle);
		headerBar.addListener(onSelectSummary);
		// set message
		if(timestamp != null) {
			String msg = timestamp.getDayOfMonth() + " " + timestamp.getMonthName() + 
				"\nAggiornato alle " + timestamp.getHourTwoDigits() + "." + 
				timestamp.getMinuteTwoDigits();
			messageBox = new WrappedText(Assets.fontGenericWhite, msg);
		} else {
			messageBox = new WrappedText(Assets.fontGenericWhite, "");
		}
		messageBox.setFontSize((short) 8);
		layout();
	}

	public final void showStatus(EventListener onSelectStatus, EventListener onSelectButton, 
			EventListener onSelectStatusDetails, String message) {
		clearPanels();
		screenMode = 7;
		optionsBar.addListener(onSelectStatus);
		// set message
		messageBox = new WrappedText(Assets.fontGenericWhite, message);
		// layout replaces this with 4 in this mode.
		messageBox.setFontSize((short) 8);
		// update listeners
		buttonBar.addListener(onSelectStatusDetails);
		sidePanel.addListener(onSelectButton);
		layout();
	}

	public final void showDetails(EventListener onSelectHeader,
			EventListener onSelectDetails, EventListener onSelectButton,
			EventListener onSelectDetailsButton, String message,
			boolean disabled) {
		clearPanels();
		screenMode = 6;
		headerBar.addListener(onSelectHeader);
		bodyPanel.addListener(onSelectDetails);
		bodyPanel.setDisabled(disabled);
		// set message
		messageBox = new WrappedText(Assets.fontGenericWhite, message);
		// layout replaces this with 4 in this mode.
		messageBox.setFontSize((short) 8);
		// update listeners
		buttonBar.addListener(onSelectDetailsButton);
		sidePanel.addListener(onSelectButton);
		layout();
	}

	public final void showList(EventListener onSelectHeader,
			EventListener onSelectSubtitle, EventListener onSelectFooter,
			EventListener onSelectTab, boolean tabOpen) {
		clearPanels();
		screenMode = 2;
		headerBar.addListener(onSelectHeader);
		subtitleBar.addListener(onSelectSubtitle);
		footerBar.addListener(onSelectFooter);
		tabBar.addListener(onSelectTab);
		// setOpen runs after addListener, so the state change fires with the new listener already
		// registered.
		tabBar.setOpen(tabOpen);
		layout();
	}

	public final void showGrid(EventListener onSelectHeader,
			EventListener onSelectSubtitle, EventListener onSelectExtra,
			EventListener onSelectTab, boolean tabOpen) {
		clearPanels();
		screenMode = 3;
		headerBar.addListener(onSelectHeader);
		subtitleBar.addListener(onSelectSubtitle);
		extraBar.addListener(onSelectExtra);
		tabBar.addListener(onSelectTab);
		tabBar.setOpen(tabOpen);
		layout();
	}

	/**
	 * Starts sliding the panel out to reveal the overlay menu,
	 * or stops a running slide back.
	 */
	public final void onPress() {
		// When the overlay is hidden, start sliding out from offset 0. If a slide back is running,
		// stop it and show the overlay again, as before the slide back began.
		if(scrollState == 0 && animState != 1) {
			animState = 0;
			scrollCounter = 0;
			scrollOffset = 0;
			App.canvas.callSerially(this);
			AppCanvas.getInstance().repaint();
		} else if(animState == 1) {
			animState = 2;
			scrollState = 1;
		}
	}

	/**
	 * Hides the overlay menu at once.
	 */
	public final void cancelScroll() {
		// Only sets state; the next paint shows the content without any slide.
		scrollState = 0;
		animState = 2;
	}

	/**
	 * Starts sliding the panel back in over the overlay menu,
	 * or stops a running slide out.
	 */
	public final void onRelease() {
		// When the overlay is shown, slide back from the full background height. scrollState is
		// cleared in every branch.
		if(scrollState == 1) {
			animState = 1;
			scrollState = 0;
			scrollCounter = 0;
			scrollOffset = background.getHeight();
			App.canvas.callSerially(this);
			AppCanvas.getInstance().repaint();
		} else if(animState == 0) {
			animState = 2;
		}
		scrollState = 0;
	}

	public final void run() {
		// try to animate
		if(scrollCounter < 4) {
			if(animState == 0) {
				scrollOffset += scrollStep;
			} else if(animState == 1) {
				scrollOffset -= scrollStep;
			}
			scrollCounter++;
			App.canvas.callSerially(this);
		} else {
			// Only a finished slide-out reveals the overlay.
			if(animState == 0) {
				scrollState = 1;
			}
			animState = 2;
		}
		AppCanvas.getInstance().repaint();
	}

	public final void paintWithOffset(Graphics g) {
		// While sliding, the content is drawn shifted by scrollOffset. When idle, either the
		// content or the overlay is drawn, never both.
		if(animState != 2) {
			g.translate(0, scrollOffset);
			paintContent(g);
			g.translate(0, -scrollOffset);
		} else if(scrollState == 0) {
			paintContent(g);
		} else if(scrollState == 1) {
			overlayMenu.paintWithOffset(g);
		}
	}

	private void paintContent(Graphics g) {
		// The background always comes first so the bars paint over it. The bars painted per mode
		// match those placed by layout.
		if(screenMode == 1) {
			background.draw(g);
			titleBar.paintWithOffset(g);
			messageBox.paint(g);
		} else if(screenMode == 2) {
			background.draw(g);
			headerBar.paintWithOffset(g);
			subtitleBar.paintWithOffset(g);
			footerBar.paintWithOffset(g);
			tabBar.paintWithOffset(g);
			navBar.paintWithOffset(g);
		} else if(screenMode == 3) {
			background.draw(g);
			headerBar.paintWithOffset(g);
			subtitleBar.paintWithOffset(g);
			extraBar.paintWithOffset(g);
			tabBar.paintWithOffset(g);
			navBar.paintWithOffset(g);
		} else if(screenMode == 5) {
			background.draw(g);
			headerBar.paintWithOffset(g);
			titleBar.paintWithOffset(g);
			messageBox.paint(g);
		} else if(screenMode == 7) {
			background.draw(g);
			optionsBar.paintWithOffset(g);
			sidePanel.paintWithOffset(g);
			buttonBar.paintWithOffset(g);
			messageBox.paint(g);
		} else if(screenMode == 6) {
			background.draw(g);
			headerBar.paintWithOffset(g);
			bodyPanel.paintWithOffset(g);
			sidePanel.paintWithOffset(g);
			buttonBar.paintWithOffset(g);
			messageBox.paint(g);
		} else {
			background.draw(g);
		}
	}

	public final void onResume() {
		layout();
	}

	private void layout() {
		// update background
		background.setDrawable(
			ResourceFactory.createTiledImage((short) 1, App.canvas.getWidth(), -1));
		// calculate layout animation step
		scrollStep = background.getHeight() / 5;
		// set background layout positions
		background.setY(AppCanvas.getInstance().getHeight() 
			- background.getHeight());
		// update layout
		this.width = background.getWidth();
		this.height = background.getHeight() - 25;
		this.setX(0);
		this.setY(AppCanvas.getInstance().getHeight()
			- background.getHeight());
		// Five title-bar widths plus six equal gaps fill the width. Width 240 with a 40-wide bar
		// gives (240 - 200) / 6 = 6. Every bar shares borderHeight, which aligns the title bar's
		// bottom with the background's bottom.
		int borderWidth = (background.getWidth() - titleBar.getWidth2() * 5) / 6;
		int borderHeight = this.getY() + background.getHeight() - titleBar.getHeight2();
		// layout
		selector.clear();
		if(screenMode == 1) {
			// set layout
			titleBar.setX(borderWidth);
			titleBar.setY(borderHeight);
			// the title bar is selectable
			selector.add(titleBar);
			selector.replace(titleBar);
			// message box
			messageBox.setFontSize((short) 8);
			// Uses this.width, set above. The text starts two gaps right of the bar and leaves
			// four gaps in total. For x 6, bar 40, gap 6 and width 240: x = 58 and offset = 240 -
			// 6 - 40 - 24 = 170.
			messageBox.setOffset(width - titleBar.getX() - 
				titleBar.getWidth2() - (borderWidth << 2));
			messageBox.setX(titleBar.getX() + titleBar.getWidth2() + (borderWidth << 1));
			ObjectCache.centerAgainst(messageBox, titleBar);
		} else if(screenMode == 2) {
			headerBar.setX(borderWidth);
			headerBar.setY(borderHeight);
			// Bars chain leftward from the right edge, each one gap left of the previous.
			// headerBar alone sits at the left edge.
			navBar.setX(background.getWidth() - navBar.getWidth2() - borderWidth);
			navBar.setY(borderHeight);
			tabBar.setX(navBar.getX() - tabBar.getWidth2() - borderWidth);
			tabBar.setY(borderHeight);
			footerBar.setX(tabBar.getX() - footerBar.getWidth2() - borderWidth);
			footerBar.setY(borderHeight);
			subtitleBar.setX(footerBar.getX() - subtitleBar.getWidth2() - borderWidth);
			subtitleBar.setY(borderHeight);
			// Selector order runs left to right across the screen.
			selector.addAll(new FocusableWidget[] { headerBar, subtitleBar, footerBar,
				tabBar, navBar });
			selector.replace(headerBar);
		} else if(screenMode == 3) {
			headerBar.setX(borderWidth);
			headerBar.setY(borderHeight);
			navBar.setX(background.getWidth() - navBar.getWidth2() - borderWidth);
			navBar.setY(borderHeight);
			tabBar.setX(navBar.getX() - tabBar.getWidth2() - borderWidth);
			tabBar.setY(borderHeight);
			extraBar.setX(tabBar.getX() - extraBar.getWidth2() - borderWidth);
			extraBar.setY(borderHeight);
			subtitleBar.setX(extraBar.getX() - subtitleBar.getWidth2() - borderWidth);
			subtitleBar.setY(borderHeight);
			selector.addAll(new FocusableWidget[] { headerBar, subtitleBar, extraBar,
				tabBar, navBar });
			selector.replace(headerBar);
		} else if(screenMode == 5) {
			headerBar.setX(borderWidth);
			headerBar.setY(borderHeight);
			titleBar.setX(headerBar.getWidth2() + headerBar.getX() + borderWidth);
			titleBar.setY(borderHeight);
			selector.addAll(new FocusableWidget[] { headerBar, titleBar });
			selector.replace(titleBar);
			messageBox.setFontSize((short) 8);
			messageBox.setOffset(width - titleBar.getX() - 
				titleBar.getWidth2() - (borderWidth << 2));
			messageBox.setX(titleBar.getX() + titleBar.getWidth2() + (borderWidth << 1));
			ObjectCache.centerAgainst(messageBox, titleBar);
		} else if(screenMode == 7) {
			optionsBar.setX(borderWidth);
			optionsBar.setY(borderHeight);
			sidePanel.setX(background.getWidth() - sidePanel.getWidth2() - borderWidth);
			sidePanel.setY(borderHeight);
			buttonBar.setX(sidePanel.getX() - buttonBar.getWidth2() - borderWidth);
			buttonBar.setY(borderHeight);
			// message box
			messageBox.setFontSize((short) 4);
			// The text fits between optionsBar and buttonBar, less four gaps.
			messageBox.setOffset(buttonBar.getX() - optionsBar.getX() - 
				optionsBar.getWidth2() - (borderWidth << 2));
			messageBox.setX(optionsBar.getX() + optionsBar.getWidth2() + (borderWidth << 1));
			ObjectCache.centerAgainst(messageBox, optionsBar);
			selector.addAll(new FocusableWidget[] { optionsBar, sidePanel, buttonBar });
			selector.replace(optionsBar);
		} else if(screenMode == 6) {
			headerBar.setX(borderWidth);
			headerBar.setY(borderHeight);
			bodyPanel.setX(headerBar.getWidth2() + headerBar.getX() + borderWidth);
			bodyPanel.setY(borderHeight);
			sidePanel.setX(background.getWidth() - sidePanel.getWidth2() - borderWidth);
			sidePanel.setY(borderHeight);
			buttonBar.setX(sidePanel.getX() - buttonBar.getWidth2() - borderWidth);
			buttonBar.setY(borderHeight);
			// message box
			messageBox.setFontSize((short) 4);
			messageBox.setOffset(buttonBar.getX() - bodyPanel.getX() - 
				bodyPanel.getWidth2() - (borderWidth << 2));
			messageBox.setX(bodyPanel.getX() + bodyPanel.getWidth2() + (borderWidth << 1));
			// Centered against headerBar, while its x and width come from bodyPanel.
			ObjectCache.centerAgainst(messageBox, headerBar);
			selector.addAll(new FocusableWidget[] { headerBar, bodyPanel, sidePanel, buttonBar });
			selector.replace(headerBar);
		}
		// layout overlay menu
		overlayMenu.setX(AppCanvas.getInstance().getWidth() - 
			overlayMenu.getWidth2() - borderWidth - borderWidth);
		overlayMenu.setY(AppCanvas.getInstance().getHeight() - 
			overlayMenu.getHeight2() - borderWidth - borderWidth);
	}

	public final int getWidth2() {
		return background.getWidth();
	}

	public final int getHeight2() {
		return background.getHeight();
	}

	public final int getScrollableHeight() {
		// Excludes the soft-key strip: 35 when screenSizeClass is 2, otherwise 27.
		return background.getHeight() - SOFT_KEY_HEIGHT;
	}

	/**
	 * While the panel is slid out, keys go to the overlay button. Otherwise fire presses the
	 * focused bar, and left and right move the focus among the bars of the current mode.
	 */
	public final int handleFireKey(int keyCode) {
		overlayKeys = scrollState == 1;
		if(overlayKeys) {
			return overlayMenu.handleFireKey(keyCode);
		}
		return selector.selectAt(keyCode);
	}

	public final int handleKeyOther(int keyCode) {
		if(overlayKeys) {
			return overlayMenu.handleKeyOther(keyCode);
		}
		if(keyCode == -3 || keyCode == -4) {
			return selector.move(keyCode == -3 ? -1 : 1);
		}
		return selector.valueAt(keyCode);
	}

	public final int handleFireKeyReleased(int keyCode) {
		if(overlayKeys) {
			return overlayMenu.handleFireKeyReleased(keyCode);
		}
		return selector.clearAt(keyCode);
	}

	/**
	 * Key focus shows on the focused bar and on the overlay button.
	 */
	protected final void onFocusChanged(boolean focused) {
		selector.setEnabled(focused);
		overlayMenu.setFocused(focused);
	}

	public final boolean onPointerPressed(int pX, int pY) {
		// Only the overlay takes hits while it is revealed.
		if(scrollState == 1) {
			return overlayMenu.hitTest(pX, pY);
		} else {
			return selector.hasAt(pX, pY);
		}
	}

	public final int handlePointerPress(int pX, int pY) {
		// Remembers who accepted the press so drag and release go to the same target. It is
		// cleared on every press, and a rejected press returns 0.
		lastTouched = null;
		int touch = 0;
		if(scrollState == 1) {
			touch = overlayMenu.handlePointerPress(pX, pY);
			if(FocusableWidget.hasFlagOne(touch)) {
				lastTouched = overlayMenu;
				return touch;
			}
		} else {
			touch = selector.pick(pX, pY);
			if(FocusableWidget.hasFlagOne(touch)) {
				lastTouched = selector;
				return touch;
			}
		}
		return 0x00;
	}

	public final int handlePointerDrag(int pX, int pY) {
		// A drag or release with no accepted press returns 0.
		if(lastTouched != null) {
			return lastTouched.handlePointerDrag(pX, pY);
		}
		return 0x00;
	}

	public final int handlePointerRelease(int pX, int pY) {
		if(lastTouched != null) {
			return lastTouched.handlePointerRelease(pX, pY);
		}
		return 0x00;
	}

}
