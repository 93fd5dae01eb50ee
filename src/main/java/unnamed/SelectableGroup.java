/*
 * Keeps a column of ActionBar items of which at most one is open (selected) and one may hold
 * focus. Pointer presses find the touched item and forward press, drag and release to it; item
 * activations return through handleEvent, which selects the item and notifies the listener. A fire
 * key press and release selects the focused item. Moving the group marks it dirty, and the next
 * paint stacks the items and selects the first if none is.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Handles the exclusive selection of a group of components.
 */
public final class SelectableGroup extends FocusableWidget implements EventListener {

    /**
     * -1 until something is selected.
     */
    private int selectedIndex;

    private int focusedIndex;

    private boolean dirty;

    /**
     * Item hit by the last pointer press; drag and release go to it even after the pointer leaves
     * it.
     */
    private ActionBar selectedItem;

    /**
     * Set by a fire key press and cleared by the next release, so a release without a press
     * returns 1 and changes nothing.
     */
    private boolean fireRequested;

    /**
     * The group's items, in order.
     */
    private ItemList itemList;

    /**
     * Told of each change of the selection.
     */
    private Bitmap listener;

    /**
     * The group listens to each of its items. Nothing is selected or focused at first.
     */
    public SelectableGroup(ActionBar[] bars, Bitmap listener) {
        itemList = new ItemList(bars.length);
        for (int i = 0; i < bars.length; ++i) {
            itemList.add(bars[i]);
            bars[i].addListener(this);
        }
        this.listener = listener;
        selectedIndex = -1;
        focusedIndex = -1;
    }

    /**
     * Checks the vertical bounds, then the selected item, then the items above it nearest first,
     * then those below. With no selection it returns -1, so no item can be hit before the first
     * selection.
     */
    private int findItemAt(int x, int y) {
       
        if (y > this.getY() + this.getHeight2() || y < this.getY()) {
            return -1;
        }
        if (selectedIndex < 0) {
            return -1;
        }
        if (((ActionBar) itemList.get(selectedIndex)).containsPoint(x, y)) {
            return selectedIndex;
        }
        int i = selectedIndex - 1;
        while (i >= 0) {
            if (((ActionBar) itemList.get(i)).containsPoint(x, y)) {
                return i;
            }
            --i;
        }
        i = selectedIndex + 1;
        while (i < itemList.size()) {
            if (((ActionBar) itemList.get(i)).containsPoint(x, y)) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public final int handlePointerPress(int absx, int absy) {
        int index = findItemAt(absx, absy);
        if (index >= 0) {
            selectedItem = (ActionBar) itemList.get(index);

            // Only focus moves on a press; the selection is left for handleEvent.
            if (focusedIndex >= 0) {
                ((ActionBar) itemList.get(focusedIndex)).setFocused(false);
            }
            focusedIndex = index;
            return selectedItem.handlePointerPress(absx, absy);
        }
        return 0;
    }

    public final int handlePointerDrag(int absx, int absy) {
        if (selectedItem != null) {
            return selectedItem.handlePointerDrag(absx, absy);
        }
        return 0;
    }

    public final int handlePointerRelease(int absx, int absy) {
        if (selectedItem != null) {
            return selectedItem.handlePointerRelease(absx, absy);
        }
        return 0;
    }

    public final boolean containsPoint(int absx, int absy) {
        if (this.findItemAt(absx, absy) < 0) {
            return false;
        }
        return true;
    }

    public final void setY(int y) {
        super.setY(y);
        this.dirty = true;
    }

    public final void setX(int x) {
        super.setX(x);
        this.dirty = true;
    }

    /**
     * setPressed runs before the disabled check, so even a disabled group updates its pressed
     * state; keys other than fire return 0.
     */
    public final int handleFireKey(int keycode) {
        this.setPressed(true);
        if (this.isDisabled()) {
            return 0;
        }
        if (keycode == AppCanvas.FIRE_KEY) {
            fireRequested = true;
            return 1;
        }
        return 0;
    }

    public final int handleFireKeyReleased(int keycode) {
        if (fireRequested) {
            fireRequested = false;
            this.selectIndex(this.focusedIndex, true);
            listener.update(this);
            return 3;
        }
        return 1;
    }

    public final void paintWithOffset(Graphics g) {
        if (dirty) {
            if (selectedIndex < 0 && itemList.size() > 0) {
                this.selectIndex(0, true);
            }
            // Items are stacked from the group's own x and y, each placed below the previous one
            // by its getHeight2.
            int ny = y;
            int nx = x;
            Object[] items = itemList.getItems();
            
            for (int i = 0; i < itemList.size(); ++i) {
                ActionBar item = (ActionBar) items[i];
                item.setY(ny);
                item.setX(nx);
                ny += item.getHeight2();
            }
            dirty = false;
        }
        Object[] items = itemList.getItems();
        
        // Items before the selection are painted in order and those after it in reverse, so the
        // selected item is painted last, on top.
        for (int i = 0; i < selectedIndex; ++i) {
            ((ActionBar) items[i]).paintWithOffset(g);
        }
        for (int i = itemList.size() - 1; i > selectedIndex; --i) {
            ((ActionBar) items[i]).paintWithOffset(g);
        }
        if (selectedIndex >= 0) {
            ((ActionBar) items[selectedIndex]).paintWithOffset(g);
        }
    }

    /**
     * Closes the old item and opens the new one. With fireIfFocused, focus goes to the selection
     * or, if that item is unfocusable or disabled, to the next suitable item after it, and the
     * selection follows that focus. The scan gives up when it reaches the current focus or cannot
     * pass the last item. Example: three items, focus 0, select 1 with items 1 and 2 unsuitable:
     * the scan moves to 2, cannot advance, and focus stays at 0.
     */
    private void selectIndex(int index, boolean fireIfFocused) {
        // Same index is a no-op. Otherwise the selected item is closed and the new one opened.
        if (selectedIndex != index) {
            if (selectedIndex >= 0) {
                ((ActionBar) itemList.get(selectedIndex)).setOpen(false);
            }
            selectedIndex = index;
            ((ActionBar) itemList.get(selectedIndex)).setOpen(true);
            if (fireIfFocused && selectedIndex != focusedIndex) {
                int newFocusIndex = selectedIndex;
                int oldFocusIndex = selectedIndex;
                ActionBar candidate = (ActionBar) itemList.get(newFocusIndex);
                // cerca in avanti il primo elemento focusable e abilitato
                while (!candidate.isFocusable() || candidate.isDisabled()) {
                    if (newFocusIndex < 0) {
                        newFocusIndex = 0;
                    }
                    else if (newFocusIndex < itemList.size() - 1) {
                        ++newFocusIndex;
                    }
                    if (newFocusIndex == focusedIndex || oldFocusIndex == newFocusIndex) {
                        newFocusIndex = -1;
                        break;
                    }
                    oldFocusIndex = newFocusIndex;
                    candidate = (ActionBar) itemList.get(newFocusIndex);
                }
                if (newFocusIndex >= 0) {
                    if (focusedIndex >= 0) {
                        ((ActionBar) itemList.get(focusedIndex)).setFocused(false);
                    }
                    focusedIndex = newFocusIndex;
                    ActionBar focusedItem = (ActionBar) itemList.get(focusedIndex);
                    selectIndex(newFocusIndex, false);
                    listener.update(this);
                    // The new item takes the group's own focus state, so it shows focus only while
                    // the group has it.
                    focusedItem.setFocused(this.isFocused());
                }
            }
        }
    }

    public final ActionBar getSelectedItem() {
        return (ActionBar) itemList.get(selectedIndex);
    }

    /**
     * The group's change is applied first, then the same state is set on every item.
     */
    public final void setDisabled(boolean disabled) {
        if (this.isDisabled() != disabled) {
            super.setDisabled(disabled); 
            Object[] items = itemList.getItems();
            for (int i = 0; i < itemList.size(); i++) {
                ((ActionBar) items[i]).setDisabled(disabled);
            }
        }
    }

    /**
     * Events from items that are not open are ignored; otherwise the item is selected without
     * moving focus and the listener is told.
     */
    public final void handleEvent(Object source) {
        ActionBar item = (ActionBar) source;
        if (!item.isOpen()) {
            return;
        }
        int index = itemList.indexOf(source);
        selectIndex(index, false);
        listener.update(this);
    }


    public final void onFocusChanged(boolean focused) {
        if (focusedIndex >= 0) {
            ((ActionBar) itemList.get(focusedIndex)).setFocused(focused);
        }
    }

    protected final void onStop(boolean hard) {
        super.onStop(hard);
    }

}
