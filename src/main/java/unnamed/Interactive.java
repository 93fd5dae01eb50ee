package unnamed;

/**
 * Something shown over the screen that may be hidden or disabled, takes pointer presses where it
 * says so and dims what lies under it with its colour.
 */
public interface Interactive {

    public boolean acceptsPointer(int x, int y);

    public boolean isVisible();

    public boolean isEnabled();

    /** ARGB colour laid over the screen below. */
    public int getColor();

    public void onTick();
}
