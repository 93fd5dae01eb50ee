package unnamed;

/**
 * The state of an ItemListView: its rows, the laid-out range firstIndex..lastIndex, the pixels
 * the first row is scrolled past its top, and the current and focused rows.
 */
public final class ListModel {

    final ItemList items = new ItemList();

    int firstIndex;

    int lastIndex;

    int offset;

    int currentIndex = -1;

    PreparedView currentItem;

    PreparedView focusWidget;

    final PreparedView getItem(int index) {
        return (PreparedView) items.get(index);
    }
}
