package unnamed;

/**
 * Marks an item whose text the user edits (InputField); it declares nothing of its own.
 */
public interface Editable {
}
