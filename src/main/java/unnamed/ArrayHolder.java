/*
 * Bundles an ItemList with two int arrays as public mutable fields, with no behavior.
 */
package unnamed;

public final class ArrayHolder {
    public ItemList list;
    public int[] values;
    public int[] indexes;
}
