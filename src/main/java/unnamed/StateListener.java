package unnamed;

/**
 * Marks the listeners of a FocusableWidget that follow its pressed, focused and disabled state.
 */
public interface StateListener {
}
