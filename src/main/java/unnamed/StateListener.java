package unnamed;

/**
 * A listener of a FocusableWidget that follows its pressed, focused and disabled state.
 */
public interface StateListener {

    /**
     * The widget's pressed, focused or disabled state changed.
     */
    public void stateChanged(FocusableWidget widget);
}
