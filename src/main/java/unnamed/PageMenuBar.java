package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The title bar above the page. It names the page on screen; activated, by the left soft key or a
 * tap on it, it opens the page menu (isMenuOpen), which lists the five pages and the on-screen
 * keypad. Up and down then fire, or a tap, choose an entry: the menu closes and the entry opens.
 * The bar hides while the bottom bar is slid away and while the photo viewer is shown.
 */
public final class PageMenuBar extends FocusableWidget {

    private static final int PADDING = 4;

    private static final int BAR_COLOR = 0x3c3c3c;

    private static final int MENU_COLOR = 0x2a2a2a;

    private static final int SELECTED_COLOR = 0x578a9f;

    private static final PageMenuBar instance = new PageMenuBar();

    /** Entries 0 to 4 are the pages (strings 17 to 21); the last one opens the keypad. */
    private Label[] entries;

    private int keypadEntry;

    /** The menu is open. */
    private boolean open;

    /** The bottom bar is slid away. */
    private boolean fullScreen;

    /** The photo viewer is shown. */
    private boolean viewer;

    /** The highlighted menu entry. */
    private int selected;

    /** The pointer is on the bar rather than on the menu. */
    private boolean onBar;

    public static PageMenuBar getInstance() {
        return instance;
    }

    /**
     * At launch: builds the entries.
     */
    public final void start() {
        entries = new Label[6];
        for (int i = 0; i < 5; i++) {
            entries[i] = new Label(Resources.getString((short) (17 + i)), Assets.fontGenericWhite);
        }
        keypadEntry = 5;
        entries[keypadEntry] = new Label("Tastiera", Assets.fontGenericWhite);
        open = false;
        layout();
    }

    /**
     * If the menu was open, it closes, and the page puts back its commands, which the bottom bar
     * dropped while the menu was open.
     */
    public final void stop() {
        if (open) {
            open = false;
            layout();
            HomeController.getInstance().getCurrentView().deactivate();
        }
    }

    /**
     * The entry of the page on screen, whichever way it was opened (the favourites page opens the
     * home page itself), or -1 before the first page.
     */
    private int shown() {
        View page = HomeController.getInstance().getCurrentView();
        return page instanceof SectionScreen ? 1 : page instanceof PhotoGalleryScreen ? 2
                : page instanceof SavedArticlesPage ? 3 : page instanceof LocalEditionsScreen ? 4
                : page instanceof ScreenContext ? 0 : -1;
    }

    /** Opens the menu on the page on screen. */
    public final void openMenu() {
        open = true;
        selected = Math.max(shown(), 0);
        layout();
    }

    public final boolean isMenuOpen() {
        return open;
    }

    /** The bottom bar is slid away: the page takes the whole screen. */
    public final void enterFullScreen() {
        fullScreen = true;
    }

    /** The bottom bar is back. */
    public final void leaveFullScreen() {
        fullScreen = false;
    }

    /** The photo viewer is shown full height. */
    public final void showViewer() {
        viewer = true;
    }

    /** The photo viewer is gone. */
    public final void hideViewer() {
        viewer = false;
    }

    private int rowHeight() {
        return Assets.fontGenericWhite.getLineHeight() + 2 * PADDING;
    }

    public final int getBarHeight() {
        return fullScreen || viewer ? 0 : rowHeight();
    }

    /** Bar and, while open, menu rows, across the canvas from its top. */
    private void layout() {
        x = 0;
        y = 0;
        width = AppCanvas.getInstance().getWidth();
        height = rowHeight() * (open ? entries.length + 1 : 1);
    }

    /**
     * The open menu takes every tap, so a tap beside it can close it; otherwise only the bar.
     */
    public final boolean hitTest(int px, int py) {
        return open || (getBarHeight() > 0 && containsPoint(px, py));
    }

    private void touch(int py) {
        onBar = py < rowHeight();
        if (open && !onBar) {
            int row = (py - rowHeight()) / rowHeight();
            if (row < entries.length) {
                selected = row;
            }
        }
    }

    public final int handlePointerPress(int px, int py) {
        touch(py);
        if (open && !containsPoint(px, py)) {
            HomeController.getInstance().setMenuOpen(false);
            return 7;
        }
        return super.handlePointerPress(px, py);
    }

    public final int handlePointerDrag(int px, int py) {
        touch(py);
        return super.handlePointerDrag(px, py);
    }

    public final int handlePointerRelease(int px, int py) {
        touch(py);
        return super.handlePointerRelease(px, py);
    }

    public final int handleFireKey(int keyCode) {
        onBar = false;
        return super.handleFireKey(keyCode);
    }

    /** Up and down move the highlight round the menu. */
    public final int handleKeyOther(int keyCode) {
        if (open && (keyCode == -1 || keyCode == -2)) {
            selected = (selected + (keyCode == -1 ? entries.length - 1 : 1)) % entries.length;
            return 3;
        }
        return 0;
    }

    /**
     * A press on the closed bar opens the menu, one on the bar of the open menu closes it, and one
     * on an entry chooses it.
     */
    protected final void onActivated() {
        HomeController home = HomeController.getInstance();
        if (!open) {
            home.setMenuOpen(true);
        } else if (onBar) {
            home.setMenuOpen(false);
        } else {
            choose(selected);
        }
    }

    private void choose(int entry) {
        HomeController home = HomeController.getInstance();
        home.setMenuOpen(false);
        if (entry == keypadEntry) {
            AppCanvas.getInstance().showOverlay(KeypadScreen.getInstance());
            return;
        }
        if (entry == 0) {
            home.showHome();
        } else if (entry == 1) {
            home.showSections();
        } else if (entry == 2) {
            home.showPhotoGallery();
        } else if (entry == 3) {
            home.showSavedArticles();
        } else {
            home.showLocalEditions();
        }
    }

    /** The title of the list on screen, else the page's name. */
    private Label heading(Label pageName) {
        View screen = ((ViewHolder) HomeController.getInstance().getCurrentView()).getCurrentView();
        Label heading = screen instanceof ListScreenBase ? ((ListScreenBase) screen).heading : null;
        return heading != null ? heading : pageName;
    }

    public final void paint(Graphics g) {
        if (!open && getBarHeight() == 0) {
            return;
        }
        int rowHeight = rowHeight();
        g.setColor(BAR_COLOR);
        g.fillRect(0, 0, width, rowHeight);
        int shown = shown();
        if (shown >= 0) {
            Label title = heading(entries[shown]);
            title.setX((width - title.getWidth()) >> 1);
            title.setY(PADDING);
            title.paint(g);
        }
        if (open) {
            for (int i = 0; i < entries.length; i++) {
                int rowY = rowHeight * (i + 1);
                g.setColor(i == selected ? SELECTED_COLOR : MENU_COLOR);
                g.fillRect(0, rowY, width, rowHeight);
                entries[i].setX(PADDING * 2);
                entries[i].setY(rowY + PADDING);
                entries[i].paint(g);
            }
        }
    }
}
