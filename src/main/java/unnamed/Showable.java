package unnamed;

/**
 * Told when it comes on screen and when it leaves it.
 */
public interface Showable {

    public void onShow();

    public void onHide();
}
