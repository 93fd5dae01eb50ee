package unnamed;

/**
 * Sees every key the on-screen keypad sends; each method returns the key code to go on with.
 */
public abstract class KeyHandler {

    /** A key went down. */
    public abstract int startRepeat(int key);

    /** A key came up; Integer.MIN_VALUE stands for any key. */
    public abstract int stopRepeat(int key);
}
