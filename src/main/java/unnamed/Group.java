package unnamed;

/**
 * A layer over the whole canvas whose children buildLayout adds again on every invalidate. Its
 * tabs take the keys: left and right move the focus between them, and fire or a tap presses one.
 */
public abstract class Group extends CompositeWidget {

    /** Adds the children for the current content. */
    public abstract void buildLayout();

    /**
     * Takes the canvas bounds and rebuilds the children.
     */
    public void invalidate() {
        x = 0;
        y = 0;
        width = AppCanvas.getInstance().getWidth();
        height = AppCanvas.getInstance().getHeight();
        clearChildren();
        buildLayout();
    }

    /**
     * The tabs (already added as children) take keys and taps; the first one gets the focus.
     */
    protected final void addTabs(LayeredSprite[] tabs) {
        setLayoutChildren(tabs);
        attachToLayout(tabs[0]);
    }

    public int handleKeyOther(int keyCode) {
        int handled = super.handleKeyOther(keyCode);
        if (handled == 0 && (keyCode == -3 || keyCode == -4)) {
            handled = moveFocus(keyCode == -3 ? -1 : 1);
        }
        return handled;
    }
}
