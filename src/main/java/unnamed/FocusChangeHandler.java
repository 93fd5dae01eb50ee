package unnamed;

/**
 * Follows the focus of the widget it is set on: flagged is true while that widget has focus.
 */
class FocusChangeHandler {

    protected boolean flagged;

    public static FocusChangeHandler create() {
        return new FocusChangeHandler();
    }

    public void focusChanged(boolean focused) {
        flagged = focused;
    }
}
