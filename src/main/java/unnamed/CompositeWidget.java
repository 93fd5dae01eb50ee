/*
 * A widget that paints a set of child components inside its own bounds and sends key and pointer
 * input to a lazily created Selector first, falling back to the inherited FocusableWidget handling
 * when the selector does not take it. A press records in a shared flag whether the selector took
 * it, and later release, drag and other key events follow that choice. Children added since the
 * last pointer query are pushed to the selector before it is hit-tested.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class CompositeWidget extends FocusableWidget implements Bitmap {

    private Vector children = new Vector(3);
    private Selector layoutManager;
    private boolean childrenDirty;
    private boolean layoutHandled;

    public final int handleFireKey(int keyCode) {
        int selected;
        // A non-zero result means the selector consumed the key; zero, or having no selector,
        // falls through to the inherited handling.
        if (layoutManager != null && (selected = layoutManager.selectAt(keyCode)) != 0) {
            layoutHandled = true;
            return selected;
        }
        layoutHandled = false;
        return super.handleFireKey(keyCode);
    }

    public int handleKeyOther(int keyCode) {
        // Only keys whose fire press went to the selector are sent to it here.
        return layoutHandled ? layoutManager.valueAt(keyCode) : super.handleKeyOther(keyCode);
    }

    public final int handleFireKeyReleased(int keyCode) {
        if (layoutHandled) {
            return layoutManager.clearAt(keyCode);
        }
        return super.handleFireKeyReleased(keyCode);
    }

    public final int handlePointerPress(int pointerX, int pointerY) {
        if (layoutManager != null) {
            // Resynchronises the selector with children added through addChild, so that a newly
            // added child can be hit by this press.
            if (childrenDirty) {
                layoutManager.setItems(children.elements());
                childrenDirty = false;
            }
            // pointer coordinates are passed to the layout relative to this widget
            if (layoutManager.hasAt(pointerX - x, pointerY - y)) {
                // Widget-local coordinates: with x=10 and y=20, a press at (15,25) reaches the
                // selector as (5,5).
                layoutHandled = true;
                return layoutManager.pick(pointerX - x, pointerY - y);
            }
        }
        layoutHandled = false;
        return super.handlePointerPress(pointerX, pointerY);
    }

    public boolean acceptsPointer(int pointerX, int pointerY) {
        if (layoutManager != null) {
            // Same resync and hit test as a press, but this only asks the question and leaves the
            // layoutHandled flag as it was.
            if (childrenDirty) {
                layoutManager.setItems(children.elements());
                childrenDirty = false;
            }
            return layoutManager.hasAt(pointerX - x, pointerY - y);
        }
        return super.acceptsPointer(pointerX, pointerY);
    }

    public final int handlePointerDrag(int pointerX, int pointerY) {
        if (layoutHandled) {
            return layoutManager.handlePointerDrag(pointerX - x, pointerY - y);
        }
        return super.handlePointerDrag(pointerX, pointerY);
    }

    public final int handlePointerRelease(int pointerX, int pointerY) {
        if (layoutHandled) {
            return layoutManager.handlePointerRelease(pointerX - x, pointerY - y);
        }
        return super.handlePointerRelease(pointerX, pointerY);
    }

    protected final void onFocusChanged(boolean focused) {
        if (layoutManager != null) {
            // The selector's enabled state follows this widget's focus.
            layoutManager.setEnabled(focused);
        }
    }

    /**
     * Moves key focus to the nearest child left (step < 0) or right (step > 0) of the focused one.
     * Returns 3 when it moved, else 0.
     */
    protected final int moveFocus(int step) {
        return layoutManager != null ? layoutManager.move(step) : 0;
    }

    protected final void attachToLayout(FocusableWidget widget) {
        // Needs the selector to exist already, as it does after setLayoutChildren or
        // addLayoutChild.
        layoutManager.select(widget);
    }

    protected final void setLayoutChildren(FocusableWidget[] children) {
        ensureLayout();
        layoutManager.addAll(children);
    }

    protected final void addLayoutChild(FocusableWidget child) {
        ensureLayout();
        layoutManager.add(child);
    }

    public final void paintWithOffset(Graphics g) {
        // Children paint in local coordinates; the second translate restores the origin for
        // whatever is painted next.
        g.translate(x, y);
        Enumeration childElements = this.children.elements();
        while (childElements.hasMoreElements()) {
            ((Component) childElements.nextElement()).paint(g);
        }
        g.translate(-x, -y);
    }

    protected final boolean containsChild(Bitmap child) {
        return children.contains(child);
    }

    protected final void addChild(Component component) {
        // Flags the selector as stale, so the next pointer query pushes the full child list to it.
        childrenDirty = true;
        this.children.addElement(component);
    }

    private void ensureLayout() {
        if (layoutManager == null) {
            layoutManager = new Selector();
            // A selector created while this widget is focused starts out enabled without waiting
            // for a focus change.
            layoutManager.setEnabled(isFocused());
        }
    }

    protected final void clearChildren() {
        this.children.removeAllElements();
        if (layoutManager != null) {
            this.layoutManager.clear();
        }
    }

    protected void onStop(boolean destroy) {
        super.onStop(destroy);
        // After a destroying stop the list is null, so a later stop skips the loop.
        if (children != null) {
            Enumeration childElements = children.elements();
            while (childElements.hasMoreElements()) {
                Object child;
                // Only children that implement Listener are told about the stop, and they receive
                // the same destroy flag.
                if ((child = childElements.nextElement()) instanceof Listener) {
                    ((Listener)child).onToggle(destroy);
                }
            }
        }
        // A destroy releases the selector and the child list; a non-destroying stop keeps both.
        if (destroy) {
            if (layoutManager != null) {
                layoutManager.dispose();
                layoutManager = null;
            }
            children = null;
        }
    }
}
