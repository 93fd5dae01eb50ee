package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen holding one ItemListView. Keys, pointer, painting and bounds go to the list; the
 * rows and the bottom bar send their clicks to handleEvent.
 */
public class ListScreenBase extends FocusableWidget implements View, EventListener {

    /** The rows. */
    protected final ItemListView listView;

    /** The page that shows this screen. */
    protected final ScreenContext screen;

    /** When the shown feed was updated, as the bottom bar shows it. */
    protected DateHelper lastUpdate;

    /** The request that last filled this list, sent again by a refresh. */
    Task feed;

    /** The title of the shown feed, which the bar above the page shows. */
    Label heading;

    private View nextView;

    public ListScreenBase(Bitmap parent) {
        this.screen = (ScreenContext) parent;
        this.listView = new ItemListView((byte) 0);
        this.listView.setOverlay(new ScrollIndicator());
        addListener(new ReadyListener(this));
    }

    /**
     * Fills the list from a downloaded feed. Subclasses build the rows; here only the update time
     * is kept.
     */
    public void setDescriptor(String title, EntryDescriptor descriptor) {
        this.lastUpdate = UpdateChecker.parseDate(descriptor.getDate());
    }

    /**
     * Puts this screen's commands on the bottom bar: refresh and the update time, plus back on a
     * screen shown over another one.
     */
    protected void updateTitle() {
        if (getNextView() != null) {
            BottomBar.getInstance().showSummary(this, this, lastUpdate);
        } else {
            BottomBar.getInstance().showUpdated(this, lastUpdate);
        }
    }

    /**
     * Bottom bar clicks: back returns to the screen below, refresh reloads the feed.
     */
    public void handleEvent(Object source) {
        if (source == BottomBar.getInstance().backButton) {
            onBack();
            screen.goBack();
        } else if (source == BottomBar.getInstance().refreshButton) {
            AppCanvas.getInstance().progress.setMessage(Resources.getString((short) 27));
            AppCanvas.getInstance().post(screen);
            App.threadPool.submit(new ScreenRefreshTask(screen));
        }
    }

    /**
     * Called before going back.
     */
    protected void onBack() {
    }

    /**
     * Called when this screen gains focus.
     */
    protected void onReady() {
        refresh();
    }

    /**
     * Gives the list the focus state of this screen again, so it lays out its new rows.
     */
    public void refresh() {
        listView.setFocused(false);
        listView.setFocused(isFocused());
        AppCanvas.getInstance().repaint();
    }

    protected void onFocusChanged(boolean focused) {
        listView.setFocused(focused);
    }

    // View

    /** Hides the screen: the rows let go of their images. */
    public void activate() {
        listView.cancelAnimation();
    }

    /** Shows the screen. */
    public void deactivate() {
        updateTitle();
    }

    public final View getNextView() {
        return nextView;
    }

    public final void setNextView(View view) {
        nextView = view;
    }

    public int handleFireKey(int keyCode) {
        return listView.handleFireKey(keyCode);
    }

    public int handleFireKeyReleased(int keyCode) {
        return listView.handleFireKeyReleased(keyCode);
    }

    public int handleKeyOther(int keyCode) {
        return listView.handleKeyOther(keyCode);
    }

    public void paintWithOffset(Graphics g) {
        listView.paintWithOffset(g);
    }

    public boolean hitTest(int x, int y) {
        return containsPoint(x, y);
    }

    public int handlePointerPress(int x, int y) {
        return listView.handlePointerPress(x, y);
    }

    public int handlePointerDrag(int x, int y) {
        return listView.handlePointerDrag(x, y);
    }

    public int handlePointerRelease(int x, int y) {
        return listView.handlePointerRelease(x, y);
    }

    public void layoutChild(Bitmap bounds) {
        setBoundsFrom(bounds);
        listView.setX(bounds.getX());
        listView.setY(bounds.getY());
        listView.setWidth(bounds.getWidth2());
        listView.setHeight(bounds.getHeight2());
    }
}
