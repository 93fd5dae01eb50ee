/*
 * Walks an ItemList's backing array in order; hasMoreElements compares the cursor with the list's
 * count, so nextElement is called only after a true answer.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Enumerazione sugli elementi di un ItemList.
 */
final class ArrayEnumeration implements Enumeration {

    private int index;
    private final ItemList array;

    /**
     * The cursor starts at -1 so the first nextElement returns index 0.
     */
    ArrayEnumeration(ItemList array) {
        this.array = array;
        index = -1;
    }

    public final Object nextElement() {
        index++;
        return ItemList.itemsOf(array)[index];
    }

    public final boolean hasMoreElements() {
        if (index < ItemList.countOf(array) - 1) {
            return true;
        }
        return false;
    }
}
