package unnamed;

/**
 * One widget of a Selector, linked to the next one that spatial queries visit.
 */
final class FocusEntry {

    final FocusableWidget widget;

    FocusEntry next;

    FocusEntry(FocusableWidget widget) {
        this.widget = widget;
    }
}
