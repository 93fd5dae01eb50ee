package unnamed;

/**
 * Listener type of a TargetItem; it declares nothing of its own.
 */
public interface ItemListener {
}
