/*
 * Bottom panel reached through one shared instance: each show method clears the old listeners on
 * its bars, stores a screen mode, wires new listeners and an optional message, then calls layout.
 * layout places that mode's bars and refills the selector that routes keys and touches, and
 * paintContent draws the same set. Pressing and releasing start a four-frame slide run on the
 * event thread through callSerially, which shifts the panel downward to reveal the lone overlay
 * button and back again. While the panel is slid out, keys and pointer events go to that button
 * instead of the selector.
 */
package unnamed;

import com.jalrevel.midlet.repubblica.Layout;

import javax.microedition.lcdui.Graphics;

public final class BottomBar extends FocusableWidget implements Runnable,
		Bitmap {

	/**
	 * Holds the focusable bars of the current mode; layout clears and refills it, and key and
	 * pointer input for the panel reaches the bars through it.
	 */
	private Selector selector = new Selector();

	/**
	 * Overlay menu.
	 */
	private LayeredSprite showBarButton;

	/**
	 * Drawn at the right end of the row in list and grid modes only.
	 */
	private LayeredSprite hideBarButton;

	public LayeredSprite captionButton;

	public LayeredSprite previousButton;

	public LayeredSprite nextButton;

	public LayeredSprite refreshButton;

	public LayeredSprite backButton;

	public LayeredSprite shareButton;

	public LayeredSprite saveButton;

	public LayeredSprite removeButton;

	/**
	 * Built here from layer indices rather than by MenuFactory, and used only in status mode.
	 */
	public LayeredSprite openButton;

	/**
	 * The open tab widget.
	 */
	public ActionBar zoomToggle;

	// height reserved at the bottom of the panel
	public static final int SOFT_KEY_HEIGHT =
		Layout.screenSizeClass == 2 ?
			35 : 27;

	/**
	 * Selects which bars layout places and paintContent draws: 0 after reset, 1 showUpdated, 2
	 * showList, 3 showGrid, 5 showSummary, 6 showDetails, 7 showStatus; any other value paints
	 * only the background.
	 */
	private int screenMode;

	// scroll state
	private int scrollState;

	// scroll offset
	private int scrollOffset;

	// animation state
	private int animState;

	/**
	 * One slide frame in pixels, a fifth of the background height set by layout; a 50-pixel panel
	 * moves 10 per frame, so a slide out stops at 40 after four frames.
	 */
	private int scrollStep;

	/**
	 * Frames done in the current slide; run stops rescheduling itself once this reaches 4.
	 */
	private int scrollCounter;

	/**
	 * Tiled image across the canvas width at the bottom of the screen; its height sets the panel
	 * size, the slide distance and the bars' vertical position.
	 */
	private DrawableWrapper background;

	/**
	 * Text beside the bars in modes 1, 5, 6 and 7; only the show methods for those modes assign
	 * it, so it stays null until one of them runs.
	 */
	private WrappedText messageBox;

	/**
	 * Created when the class loads, so App.canvas and AppCanvas.getInstance() must already be
	 * usable then, because the constructor calls layout.
	 */
	private static final BottomBar instance = new BottomBar();

	/**
	 * Target that accepted the last touch, either the overlay button or the selector; drag and
	 * release go only to it.
	 */
	private Drawable lastTouched;

	/**
	 * Whether the key being pressed went to the overlay button.
	 */
	private boolean overlayKeys;

	public static BottomBar getInstance() {
		return instance;
	}

	/**
	 * Builds every bar before the final layout call, since layout reads the refresh bar's and
	 * overlay button's sizes.
	 */
	private BottomBar() {
		// create the overlay menu
		LayeredSprite overlay = new LayeredSprite();
		// initialize sprite
		overlay.initLayers((short) 19, (short) 20,
			(short) 21, (short) 22);
		// add the overlay items
		overlay.setNormalOverlay(new DrawableWrapper((short) 3));
		overlay.disableAlphaTest();
		this.showBarButton = overlay;
		// load menus
		this.hideBarButton = MenuFactory.createHideBarButton();
		this.refreshButton = MenuFactory.createRefreshButton();
		this.shareButton = MenuFactory.createShareButton();
		this.backButton = MenuFactory.createBackButton();
		this.saveButton = MenuFactory.createSaveButton();
		this.removeButton = MenuFactory.createRemoveButton();
		// Activating an ActionBar flips its open flag; showList and showGrid also set that flag
		// from their argument.
		ActionBar tab = new ActionBar();
		tab.initLayers(
			(short) 15,
			(short) 16,
			(short) 17,
			(short) 18);
		tab.disableAlphaTest();
		tab.setNormalOverlay(new DrawableWrapper((short) 10));
		tab.setPressedOverlay(new DrawableWrapper((short) 57));
		tab.setLeftCommand(new DrawableWrapper((short) 9));
		tab.setRightCommand(new DrawableWrapper((short) 56));
		this.zoomToggle = tab;
		LayeredSprite options = new LayeredSprite();
		// initialize sprite
		options.initLayers((short) 11, (short) 13,
			(short) 14, (short) 12);
		options.setNormalOverlay(new DrawableWrapper((short) 49));
		options.setPressedOverlay(new DrawableWrapper((short) 50));
		options.disableAlphaTest();
		this.openButton = options;
		this.captionButton = MenuFactory.createCaptionButton();
		this.previousButton = MenuFactory.createPreviousButton();
		this.nextButton = MenuFactory.createNextButton();
		// create the background
		this.background = new DrawableWrapper();
		// add listeners for showing and hiding the overlay
		this.hideBarButton.addListener(new ShowListener());
		this.showBarButton.addListener(new HideListener());
		// Laid out empty (mode 0) from the start, so the page layout can read its height before
		// the first screen sets a mode.
		layout();
	}

	/**
	 * hideBarButton and showBarButton are left out because their show/hide listeners are added once in the
	 * constructor and must survive mode changes.
	 */
	private void clearPanels() {
		// Each show method starts here, so listeners from the previous mode never fire in the new
		// one.
		backButton.clearListeners();
		shareButton.clearListeners();
		saveButton.clearListeners();
		zoomToggle.clearListeners();
		removeButton.clearListeners();
		refreshButton.clearListeners();
		openButton.clearListeners();
		previousButton.clearListeners();
		nextButton.clearListeners();
		captionButton.clearListeners();
	}

	/**
	 * In mode 0 layout adds no bars to the selector and paintContent draws only the background.
	 */
	public final void reset() {
		screenMode = 0;
		clearPanels();
		layout();
	}

	/**
	 * Mode 1 shows only the refresh bar with the update time beside it; a null timestamp gives an
	 * empty message, so an earlier mode's text is not kept.
	 */
	public final void showUpdated(final EventListener onSelect,
			DateHelper timestamp) {
		clearPanels();
		screenMode = 1;
		refreshButton.addListener(onSelect);
		// set message
		if(timestamp != null) {
			// Two lines: day and month name, then the fixed label followed by the two-digit hour
			// and minute joined by a dot.
			String msg = timestamp.getDayOfMonth() + " " + timestamp.getMonthName() + 
				"\nAggiornato alle " + timestamp.getHourTwoDigits() + "." + 
				timestamp.getMinuteTwoDigits();
			messageBox = new WrappedText(Assets.fontGenericWhite, msg);
		} else {
			messageBox = new WrappedText(Assets.fontGenericWhite, "");
		}
		messageBox.setAlign((short) 8);
		layout();
	}

	/**
	 * Mode 5 shows back and refresh bars with the same timestamp message as mode 1; the summary
	 * listener goes on backButton and the subtitle listener on refreshButton.
	 */
	public final void showSummary(EventListener onSelectSummary,
			EventListener onSelectSubtitle, DateHelper timestamp) {
		clearPanels();
		screenMode = 5;
		refreshButton.addListener(onSelectSubtitle);
		backButton.addListener(onSelectSummary);
		// set message
		if(timestamp != null) {
			String msg = timestamp.getDayOfMonth() + " " + timestamp.getMonthName() + 
				"\nAggiornato alle " + timestamp.getHourTwoDigits() + "." + 
				timestamp.getMinuteTwoDigits();
			messageBox = new WrappedText(Assets.fontGenericWhite, msg);
		} else {
			messageBox = new WrappedText(Assets.fontGenericWhite, "");
		}
		messageBox.setAlign((short) 8);
		layout();
	}

	/**
	 * Mode 7 puts openButton on the left, previous and next bars on the right and the given
	 * message between them.
	 */
	public final void showStatus(EventListener onSelectStatus, EventListener onSelectButton, 
			EventListener onSelectStatusDetails, String message) {
		clearPanels();
		screenMode = 7;
		openButton.addListener(onSelectStatus);
		// set message
		messageBox = new WrappedText(Assets.fontGenericWhite, message);
		messageBox.setAlign((short) 8);
		// update listeners
		previousButton.addListener(onSelectStatusDetails);
		nextButton.addListener(onSelectButton);
		layout();
	}

	/**
	 * Mode 6 is laid out like mode 7 with backButton first and captionButton beside it; the
	 * disabled flag stays on captionButton until the next showDetails call, because clearPanels
	 * only removes listeners.
	 */
	public final void showDetails(EventListener onSelectHeader,
			EventListener onSelectDetails, EventListener onSelectButton,
			EventListener onSelectDetailsButton, String message,
			boolean disabled) {
		clearPanels();
		screenMode = 6;
		backButton.addListener(onSelectHeader);
		captionButton.addListener(onSelectDetails);
		captionButton.setDisabled(disabled);
		// set message
		messageBox = new WrappedText(Assets.fontGenericWhite, message);
		messageBox.setAlign((short) 8);
		// update listeners
		previousButton.addListener(onSelectDetailsButton);
		nextButton.addListener(onSelectButton);
		layout();
	}

	/**
	 * Mode 2 shows back, share, save, zoom toggle and hide bars; setOpen here fires the toggle's
	 * state change.
	 */
	public final void showList(EventListener onSelectHeader,
			EventListener onSelectSubtitle, EventListener onSelectFooter,
			EventListener onSelectTab, boolean tabOpen) {
		clearPanels();
		screenMode = 2;
		backButton.addListener(onSelectHeader);
		shareButton.addListener(onSelectSubtitle);
		saveButton.addListener(onSelectFooter);
		zoomToggle.addListener(onSelectTab);
		zoomToggle.setOpen(tabOpen);
		layout();
	}

	/**
	 * Mode 3 matches mode 2 with removeButton in saveButton's place.
	 */
	public final void showGrid(EventListener onSelectHeader,
			EventListener onSelectSubtitle, EventListener onSelectExtra,
			EventListener onSelectTab, boolean tabOpen) {
		clearPanels();
		screenMode = 3;
		backButton.addListener(onSelectHeader);
		shareButton.addListener(onSelectSubtitle);
		removeButton.addListener(onSelectExtra);
		zoomToggle.addListener(onSelectTab);
		zoomToggle.setOpen(tabOpen);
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
			// run reschedules itself once per frame; the repaint draws the starting position at
			// offset 0.
			App.canvas.callSerially(this);
			AppCanvas.getInstance().repaint();
		} else if(animState == 1) {
			// animState 2 means no slide is moving and scrollState 1 means only the overlay button
			// is shown; a run chain still queued keeps counting frames but moves nothing, since it
			// shifts the offset only in states 0 and 1.
			animState = 2;
			scrollState = 1;
		}
	}

	/**
	 * Hides the overlay menu at once.
	 */
	public final void cancelScroll() {
		// A queued run keeps counting but no longer moves the panel, and with animState 2 it
		// cannot set scrollState back to 1.
		scrollState = 0;
		animState = 2;
	}

	/**
	 * Starts sliding the panel back in over the overlay menu,
	 * or stops a running slide out.
	 */
	public final void onRelease() {
		if(scrollState == 1) {
			animState = 1;
			scrollState = 0;
			scrollCounter = 0;
			// Starts beyond the four frames' reach: with height 50 and step 10 the offset goes 50,
			// 40, 30, 20, 10, and the panel snaps to 0 once animState turns 2 and paintWithOffset
			// stops translating.
			scrollOffset = background.getHeight();
			App.canvas.callSerially(this);
			AppCanvas.getInstance().repaint();
		} else if(animState == 0) {
			// Stopping a slide out here leaves scrollState at 0, so the panel reappears at rest
			// instead of the overlay button.
			animState = 2;
		}
		scrollState = 0;
	}

	/**
	 * Four calls each move the offset by scrollStep; the fifth ends the slide, and only a slide
	 * out that was not stopped sets scrollState 1 so that the overlay button shows.
	 */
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
			if(animState == 0) {
				scrollState = 1;
			}
			animState = 2;
		}
		AppCanvas.getInstance().repaint();
	}

	/**
	 * While a slide runs, the whole panel is painted shifted down by scrollOffset, and the
	 * translate is undone so later painting keeps the original origin; at rest it paints either
	 * the panel or only the overlay button.
	 */
	public final void paintWithOffset(Graphics g) {
		if(animState != 2) {
			g.translate(0, scrollOffset);
			paintContent(g);
			g.translate(0, -scrollOffset);
		} else if(scrollState == 0) {
			paintContent(g);
		} else if(scrollState == 1) {
			showBarButton.paintWithOffset(g);
		}
	}

	/**
	 * Background first, so the bars and message draw over it; each mode draws the same bars that
	 * layout placed for it.
	 */
	private void paintContent(Graphics g) {
		if(screenMode == 1) {
			background.draw(g);
			refreshButton.paintWithOffset(g);
			messageBox.paint(g);
		} else if(screenMode == 2) {
			background.draw(g);
			backButton.paintWithOffset(g);
			shareButton.paintWithOffset(g);
			saveButton.paintWithOffset(g);
			zoomToggle.paintWithOffset(g);
			hideBarButton.paintWithOffset(g);
		} else if(screenMode == 3) {
			background.draw(g);
			backButton.paintWithOffset(g);
			shareButton.paintWithOffset(g);
			removeButton.paintWithOffset(g);
			zoomToggle.paintWithOffset(g);
			hideBarButton.paintWithOffset(g);
		} else if(screenMode == 5) {
			background.draw(g);
			backButton.paintWithOffset(g);
			refreshButton.paintWithOffset(g);
			messageBox.paint(g);
		} else if(screenMode == 7) {
			background.draw(g);
			openButton.paintWithOffset(g);
			nextButton.paintWithOffset(g);
			previousButton.paintWithOffset(g);
			messageBox.paint(g);
		} else if(screenMode == 6) {
			background.draw(g);
			backButton.paintWithOffset(g);
			captionButton.paintWithOffset(g);
			nextButton.paintWithOffset(g);
			previousButton.paintWithOffset(g);
			messageBox.paint(g);
		} else {
			background.draw(g);
		}
	}

	/**
	 * Rebuilds the background and positions from the current canvas size.
	 */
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
		// The declared height is 25 less than the background, while getHeight2 reports the full
		// background height.
		this.height = background.getHeight() - 25;
		this.setX(0);
		this.setY(AppCanvas.getInstance().getHeight()
			- background.getHeight());
		// Five button widths plus six equal gaps fill the width. Width 240 with a 40-wide bar
		// gives (240 - 200) / 6 = 6. Every bar shares borderHeight, which aligns the buttons'
		// bottom with the background's bottom.
		int borderWidth = (background.getWidth() - refreshButton.getWidth2() * 5) / 6;
		// Since getY is canvas height minus background height, this works out to canvas height
		// minus the refresh bar's height: 320 and 40 give 280.
		int borderHeight = this.getY() + background.getHeight() - refreshButton.getHeight2();
		// layout
		selector.clear();
		if(screenMode == 1) {
			// set layout
			refreshButton.setX(borderWidth);
			refreshButton.setY(borderHeight);
			// the title bar is selectable
			selector.add(refreshButton);
			selector.replace(refreshButton);
			// message box
			messageBox.setAlign((short) 8);
			// With width 240, gap 6 and a 40-wide bar at x 6, the wrap width is 240 - 6 - 40 - 24
			// = 170 starting at 6 + 40 + 12 = 58, so the text ends 12 short of the right edge.
			messageBox.setWrapWidth(width - refreshButton.getX() - 
				refreshButton.getWidth2() - (borderWidth << 2));
			messageBox.setX(refreshButton.getX() + refreshButton.getWidth2() + (borderWidth << 1));
			ObjectCache.centerAgainst(messageBox, refreshButton);
		} else if(screenMode == 2) {
			backButton.setX(borderWidth);
			backButton.setY(borderHeight);
			// Bars chain leftward from the right edge, each one gap left of the previous.
			// backButton alone sits at the left edge.
			hideBarButton.setX(background.getWidth() - hideBarButton.getWidth2() - borderWidth);
			hideBarButton.setY(borderHeight);
			// With 40-wide bars and gap 6, the chain gives 194, 148, 102 and 56; backButton spans
			// 6 to 46, so the 4 pixels lost to integer division widen the gap before shareButton
			// to 10.
			zoomToggle.setX(hideBarButton.getX() - zoomToggle.getWidth2() - borderWidth);
			zoomToggle.setY(borderHeight);
			saveButton.setX(zoomToggle.getX() - saveButton.getWidth2() - borderWidth);
			saveButton.setY(borderHeight);
			shareButton.setX(saveButton.getX() - shareButton.getWidth2() - borderWidth);
			shareButton.setY(borderHeight);
			selector.addAll(new FocusableWidget[] { backButton, shareButton, saveButton,
				zoomToggle, hideBarButton });
			selector.replace(backButton);
		} else if(screenMode == 3) {
			backButton.setX(borderWidth);
			backButton.setY(borderHeight);
			hideBarButton.setX(background.getWidth() - hideBarButton.getWidth2() - borderWidth);
			hideBarButton.setY(borderHeight);
			zoomToggle.setX(hideBarButton.getX() - zoomToggle.getWidth2() - borderWidth);
			zoomToggle.setY(borderHeight);
			removeButton.setX(zoomToggle.getX() - removeButton.getWidth2() - borderWidth);
			removeButton.setY(borderHeight);
			shareButton.setX(removeButton.getX() - shareButton.getWidth2() - borderWidth);
			shareButton.setY(borderHeight);
			selector.addAll(new FocusableWidget[] { backButton, shareButton, removeButton,
				zoomToggle, hideBarButton });
			selector.replace(backButton);
		} else if(screenMode == 5) {
			backButton.setX(borderWidth);
			backButton.setY(borderHeight);
			refreshButton.setX(backButton.getWidth2() + backButton.getX() + borderWidth);
			refreshButton.setY(borderHeight);
			selector.addAll(new FocusableWidget[] { backButton, refreshButton });
			selector.replace(refreshButton);
			messageBox.setAlign((short) 8);
			// With the same numbers the refresh bar sits at 6 + 40 + 6 = 52, so the text wraps at
			// 240 - 52 - 40 - 24 = 124 starting at 104.
			messageBox.setWrapWidth(width - refreshButton.getX() - 
				refreshButton.getWidth2() - (borderWidth << 2));
			messageBox.setX(refreshButton.getX() + refreshButton.getWidth2() + (borderWidth << 1));
			ObjectCache.centerAgainst(messageBox, refreshButton);
		} else if(screenMode == 7) {
			openButton.setX(borderWidth);
			openButton.setY(borderHeight);
			nextButton.setX(background.getWidth() - nextButton.getWidth2() - borderWidth);
			nextButton.setY(borderHeight);
			previousButton.setX(nextButton.getX() - previousButton.getWidth2() - borderWidth);
			previousButton.setY(borderHeight);
			// message box
			messageBox.setAlign((short) 4);
			// The text fits between openButton and previousButton, less four gaps.
			messageBox.setWrapWidth(previousButton.getX() - openButton.getX() - 
				openButton.getWidth2() - (borderWidth << 2));
			// With the same numbers next sits at 194 and previous at 148, so the text wraps at 148
			// - 6 - 40 - 24 = 78 from x 58, ending 12 before previousButton.
			messageBox.setX(openButton.getX() + openButton.getWidth2() + (borderWidth << 1));
			ObjectCache.centerAgainst(messageBox, openButton);
			selector.addAll(new FocusableWidget[] { openButton, nextButton, previousButton });
			selector.replace(openButton);
		} else if(screenMode == 6) {
			backButton.setX(borderWidth);
			backButton.setY(borderHeight);
			captionButton.setX(backButton.getWidth2() + backButton.getX() + borderWidth);
			captionButton.setY(borderHeight);
			nextButton.setX(background.getWidth() - nextButton.getWidth2() - borderWidth);
			nextButton.setY(borderHeight);
			previousButton.setX(nextButton.getX() - previousButton.getWidth2() - borderWidth);
			previousButton.setY(borderHeight);
			// message box
			messageBox.setAlign((short) 4);
			// Same rule as mode 7 but measured from captionButton, which sits one gap right of
			// backButton.
			messageBox.setWrapWidth(previousButton.getX() - captionButton.getX() - 
				captionButton.getWidth2() - (borderWidth << 2));
			messageBox.setX(captionButton.getX() + captionButton.getWidth2() + (borderWidth << 1));
			// Centered against backButton, while its x and width come from captionButton.
			ObjectCache.centerAgainst(messageBox, backButton);
			selector.addAll(new FocusableWidget[] { backButton, captionButton, nextButton, previousButton });
			selector.replace(backButton);
		}
		// layout overlay menu
		showBarButton.setX(AppCanvas.getInstance().getWidth() - 
			showBarButton.getWidth2() - borderWidth - borderWidth);
		// The overlay button sits two gaps in from the canvas's right and bottom edges, using the
		// horizontal gap on both axes, and is placed in every mode, 0 included.
		showBarButton.setY(AppCanvas.getInstance().getHeight() - 
			showBarButton.getHeight2() - borderWidth - borderWidth);
	}

	public final int getWidth2() {
		return background.getWidth();
	}

	public final int getHeight2() {
		return background.getHeight();
	}

	/**
	 * Background height minus SOFT_KEY_HEIGHT, which is 35 or 27 depending on the screen size
	 * class.
	 */
	public final int getScrollableHeight() {
		return background.getHeight() - SOFT_KEY_HEIGHT;
	}

	/**
	 * While the panel is slid out, keys go to the overlay button. Otherwise fire presses the
	 * focused bar, and left and right move the focus among the bars of the current mode.
	 */
	public final int handleFireKey(int keyCode) {
		// Decided at the fire press and kept for the other key handlers, so a press and its
		// release reach the same target even if the slide state changes in between.
		overlayKeys = scrollState == 1;
		if(overlayKeys) {
			return showBarButton.handleFireKey(keyCode);
		}
		return selector.selectAt(keyCode);
	}

	public final int handleKeyOther(int keyCode) {
		if(overlayKeys) {
			return showBarButton.handleKeyOther(keyCode);
		}
		// -3 moves the focus back one bar and -4 forward one; any other code goes to valueAt.
		if(keyCode == -3 || keyCode == -4) {
			return selector.move(keyCode == -3 ? -1 : 1);
		}
		return selector.valueAt(keyCode);
	}

	public final int handleFireKeyReleased(int keyCode) {
		if(overlayKeys) {
			return showBarButton.handleFireKeyReleased(keyCode);
		}
		return selector.clearAt(keyCode);
	}

	/**
	 * Key focus shows on the focused bar and on the overlay button.
	 */
	protected final void onFocusChanged(boolean focused) {
		selector.setEnabled(focused);
		showBarButton.setFocused(focused);
	}

	/**
	 * Hit test only: the overlay button while slid out, otherwise any bar in the selector.
	 */
	public final boolean onPointerPressed(int pX, int pY) {
		if(scrollState == 1) {
			return showBarButton.hitTest(pX, pY);
		} else {
			return selector.hasAt(pX, pY);
		}
	}

	public final int handlePointerPress(int pX, int pY) {
		// Cleared on every press, so a press nothing accepts stops drag and release forwarding;
		// only results with hasFlagOne set are kept and returned, anything else gives 0.
		lastTouched = null;
		int touch = 0;
		if(scrollState == 1) {
			touch = showBarButton.handlePointerPress(pX, pY);
			if(FocusableWidget.hasFlagOne(touch)) {
				lastTouched = showBarButton;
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
