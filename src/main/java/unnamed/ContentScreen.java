package unnamed;

/**
 * A screen of its own children, built by paint() when shown and rebuilt on invalidate.
 * deactivate shows it and activate hides it, as a ViewHolder expects of its views.
 */
public abstract class ContentScreen extends DeferredWidget implements View {

    private View nextView;

    /** Adds this screen's children. */
    public abstract void paint();

    /** Puts this screen's commands on the bottom bar. */
    protected void updateTitle() {
    }

    /** Lets go of what the screen loaded, once it is hidden. */
    public void release(boolean hard) {
    }

    public final void buildContent() {
        paint();
    }

    public final void invalidate() {
        tryBuild();
    }

    public final void activate() {
        onHide();
        release(false);
    }

    public final void deactivate() {
        updateTitle();
        onShow();
    }

    public final View getNextView() {
        return nextView;
    }

    public final void setNextView(View view) {
        nextView = view;
    }

    public boolean hitTest(int px, int py) {
        return containsPoint(px, py);
    }

    public final void layoutChild(Bitmap bounds) {
        if (!sameBounds(bounds)) {
            setBoundsFrom(bounds);
            tryBuild();
        }
    }
}
