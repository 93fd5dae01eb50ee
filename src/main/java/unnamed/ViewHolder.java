/*
 * Hosts one child view at a time. Painting, layout and key and pointer input are passed on to that
 * child within the holder's own bounds. showView and showViewBack both go through switchView, and
 * applyPending performs the actual swap under viewLock. lastHit carries a pointer gesture from its
 * press to its drag and release.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds one current view and swaps in a pending one under viewLock. While active is true (set by
 * deactivate, cleared by activate), a switch is deferred. Otherwise it is applied at once.
 */
public class ViewHolder extends FocusableWidget implements View, Bitmap {

    /**
     * The child that receives input, painting and layout. It is null before the first switch and
     * after onStop(true).
     */
    private View currentView;
    /**
     * A view chosen by switchView but not yet installed; applyPending takes it and resets this
     * field to null.
     */
    private View pendingView;
    /**
     * Taken by activate, deactivate, switchView, applyPending, getCurrentView and onStop so that
     * view swaps and the active flag change together.
     */
    private Object viewLock;
    /**
     * Set to 1 by the constructor; in that mode relayout gives the child the holder's full bounds,
     * and painting and hit tests skip the transition area.
     */
    private int layoutMode;
    /**
     * Changed only by setInTransition. While it is true, suspend does not refocus the current view
     * and onFocusChanged does not pass focus to it.
     */
    private boolean inTransition;
    private boolean active;
    /**
     * Target of the current pointer gesture: the current view when the press landed on it,
     * otherwise null, so drag and release go to the superclass.
     */
    private Drawable lastHit;
    /**
     * Read by applyPending. When false, the incoming view is given the outgoing one as its next
     * view, and commitPending later follows that link.
     */
    private boolean replacing;
    /**
     * This holder's own next view, set and read only through setNextView and getNextView and
     * cleared by onStop(true).
     */
    private View nextView;


    public ViewHolder() {
        this.viewLock = new Object();
        this.layoutMode = 1;
    }

    /**
     * Activates the current view first and then clears active, so a switch requested in the
     * meantime is installed right here; it requires a current view.
     */
    public final void activate() {
        synchronized (this.viewLock) {
            this.currentView.activate();
            this.active = false;
            if (this.pendingView != null) {
                this.applyPending();
            }
        }
    }

    /**
     * Sets active before suspend, so any switch requested from here on is deferred. The
     * onDeactivated hook runs last.
     */
    public final void deactivate() {
        synchronized (this.viewLock) {
            this.active = true;
            this.suspend();
            this.onDeactivated();
        }
    }

    protected void onDeactivated() {
    }

    /**
     * Shared by deactivate and the active path of applyPending. It refreshes the view, restores
     * focus unless a transition is on, lays the view out in the current bounds and then
     * deactivates it.
     */
    private void suspend() {
        this.currentView.onRefresh();
        if ((this.isFocused()) && (!this.inTransition)) {
            this.currentView.setFocused(true);
        }
        this.relayout();
        this.currentView.deactivate();
    }

    /**
     * Switches to the next view held by the current view as a replacing switch, so no new link is
     * written; it does nothing when the view has no next view.
     */
    public final void commitPending() {
        View view;
        if ((view = this.currentView.getNextView()) != null) {
            this.switchView(view, true);
        }

    }

    /**
     * Focus follows the flag: when the holder is focused, entering a transition takes focus off
     * the current view and leaving it gives focus back.
     */
    private final void setInTransition(boolean transition) {
        this.inTransition = transition;
        if ((this.isFocused()) && (this.currentView != null)) {
            this.currentView.setFocused(!transition);
        }
    }

    public final int handleFireKey(int key) {
        if (this.inTransition) {
            int result = ((Transition) null).handleFireKey(key);
            if ((result & 0x1) > 0) {
                return result;
            }
            return 3;
        }
        // Only a result with bit 0 set is passed on from the current view, so 5 returns 5 while 4
        // becomes 0.
        int result = this.currentView.handleFireKey(key);
        if ((result & 0x1) > 0) {
            return result;
        }

        if (!this.inTransition) {
            return 0;
        }

        return 0;
    }

    /**
     * Forwarded unchanged to the current view, as is handleKeyOther.
     */
    public final int handleFireKeyReleased(int fireKey) {
        return this.currentView.handleFireKeyReleased(fireKey);
    }

    public final int handleKeyOther(int keyOther) {
        return this.currentView.handleKeyOther(keyOther);
    }

    /**
     * A switch deferred while active is installed at the next paint, so the new view is drawn in
     * this same pass.
     */
    public void paintWithOffset(Graphics g) {
        if (this.pendingView != null) {
            this.applyPending();
        }
        if (this.layoutMode != 1) {
            ((Transition) null).paintWithOffset(g);
        }
        this.currentView.paintWithOffset(g);
    }

    /**
     * A press on the current view leaves transition mode and makes that view the gesture target.
     */
    public int handlePointerPress(int x, int y) {
        if (this.currentView.hitTest(x, y)) {
            this.setInTransition(false);
            this.lastHit = this.currentView;
            return this.currentView.handlePointerPress(x, y);
        }
        if ((this.layoutMode != 1) && (((Transition) null).containsPoint(x, y))) {
            this.setInTransition(true);
            this.lastHit = null;
            return ((Transition) null).handlePointerPress(x, y);
        }
        this.lastHit = null;
        return super.handlePointerPress(x, y);
    }

    /**
     * Drag and release go to whatever took the press, without another hit test, so a gesture that
     * moves off the view still reaches it.
     */
    public int handlePointerDrag(int x, int y) {
        if (this.lastHit == null) {
            return super.handlePointerDrag(x, y);
        }
        return this.lastHit.handlePointerDrag(x, y);
    }

    public int handlePointerRelease(int x, int y) {
        if (this.lastHit == null) {
            return super.handlePointerRelease(x, y);
        }
        return this.lastHit.handlePointerRelease(x, y);
    }

    public boolean hitTest(int x, int y) {
        if ((this.layoutMode != 1) && (((Transition) null).containsPoint(x, y))) {
            return true;
        }
        return this.currentView.hitTest(x, y);
    }

    public final void layoutChild(Bitmap bounds) {
        // Unchanged bounds return at once, so repeated layout passes do nothing.
        if (!bounds.sameBounds(this)) {
            setBoundsFrom(bounds);
            if ((this.layoutMode == 2) || (this.layoutMode == 3)) {
                ((Transition) null).invalidateHeight(bounds.getX());
                ((Transition) null).invalidateWidth(bounds.getY());
            } else if (this.layoutMode == 4) {
                ((Transition) null).invalidateHeight(bounds.getX());
                ((Transition) null).invalidateWidth(bounds.getY() + bounds.getHeight2() - ((Rect) null).getHeight2());
            } else if (this.layoutMode == 5) {
                ((Transition) null).invalidateHeight(bounds.getX() + bounds.getWidth2() - ((Rect) null).getWidth2());
                ((Transition) null).invalidateWidth(bounds.getY());
            }
            // The child is relaid out here only while active is true; otherwise it gets the new
            // bounds at the next suspend.
            if ((this.active) && (this.currentView != null)) {
                this.relayout();
            }
        }
    }

    public final void onChildChanged(FocusableWidget child) {
        if (child == null) {
            ((ViewHolder) null).switchView((View) ((CacheKey) null).lookup(Transition.notifyActivated()), true);
            ((ViewHolder) null).setInTransition(false);
        }
    }

    public final void showView(View view) {
        this.switchView(view, true);
    }

    /**
     * For example, with A showing, showViewBack(B) makes B the current view with A as its next
     * view, and a later commitPending returns to A.
     */
    public final void showViewBack(View view) {
        this.switchView(view, false);
    }

    /**
     * replace true replaces the view outright. False links the new view back to the old one.
     * Picking the current view again cancels any pending switch.
     */
    private final void switchView(View view, boolean replace) {
        synchronized (this.viewLock) {
            if (view != this.currentView) {
                this.replacing = replace;
                this.pendingView = view;
                // While active is true this only records the view and asks the canvas to repaint,
                // and paintWithOffset or activate installs it later.
                if (this.active) {
                    App.canvas.repaint();
                } else {
                    this.applyPending();
                }
            } else {
                this.pendingView = null;
                this.replacing = false;
            }
        }
    }

    /**
     * Does nothing when no switch is pending: paintWithOffset checks outside the lock, so a switch
     * back to the current view may clear it meanwhile.
     */
    private final void applyPending() {
        // Because pendingView is cleared before any view callback runs, a callback that re-enters
        // applyPending on this thread finds nothing pending.
        synchronized (this.viewLock) {
            View pendingView = this.pendingView;
            if (pendingView == null) {
                return;
            }
            this.pendingView = null;
            if (!(this.replacing))
            {
                pendingView.setNextView(this.currentView);
            }
            View currentView = this.currentView;
            // On the active path the old view is activated and unfocused, the new view becomes
            // current and is suspended, and then the old view gets onToggle(false). Otherwise the
            // old view, if there is one, is unfocused and toggled off, and the new view simply
            // takes its place.
            if (this.active) {
                currentView.activate();
                currentView.setFocused(false);
                this.currentView = pendingView;
                this.suspend();
                currentView.onToggle(false);
            } else {
                if (currentView != null) {
                    currentView.setFocused(false);
                    currentView.onToggle(false);
                }
                this.currentView = pendingView;
            }
        }
    }

    /**
     * With layoutMode 1 the child receives exactly the holder's x, y, width and height, passed
     * through adjustBounds.
     */
    protected final void relayout() {
        int x = this.getX();
        int y = this.getY();
        int width = this.getWidth2();
        int height = this.getHeight2();
        if (this.layoutMode == 2) {
            y += ((Rect) null).getHeight2();
            height -= ((Rect) null).getHeight2();
        } else if (this.layoutMode == 3) {
            x += ((Rect) null).getWidth2();
            width -= ((Rect) null).getWidth2();
        } else if (this.layoutMode == 4) {
            height -= ((Rect) null).getHeight2();
        } else if (this.layoutMode == 5) {
            width -= ((Rect) null).getWidth2();
        }
        Bitmap childBounds = this.adjustBounds(new Rect(x, y, width, height));
        this.currentView.layoutChild(childBounds);
    }

    /**
     * Hook through which a subclass can move or shrink the child's rectangle; the default returns
     * it unchanged.
     */
    protected Bitmap adjustBounds(Bitmap childBounds) {
        return childBounds;
    }

    /**
     * Read under viewLock, so a caller waits for any swap in progress to finish.
     */
    public final View getCurrentView() {
        synchronized (this.viewLock) {
            return this.currentView;
        }
    }

    public final void setNextView(View nextView) {
        this.nextView = nextView;
    }

    public final View getNextView() {
        return this.nextView;
    }

    /**
     * Outside a transition, gaining focus reaches the current view only while active is true, but
     * losing focus always reaches it.
     */
    protected final void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
        if (this.inTransition) {
            ((FocusableWidget) null).setFocused(focused);
        } else if ((this.active) || (!focused)) {
            this.currentView.setFocused(focused);
        }
    }

    /**
     * onHide runs under the lock. With clear set, every view reference is dropped, so a new view
     * must be switched in before the next activate or paint.
     */
    protected final void onStop(boolean clear) {
        synchronized (this.viewLock) {
            this.onHide();
            if (clear) {
                this.currentView = null;
                this.pendingView = null;
                this.nextView = null;
            }
        }
    }

    protected final void onStart() {
        this.onLayout();
    }

    protected void onHide() {
    }

    protected void onLayout() {
    }
}
