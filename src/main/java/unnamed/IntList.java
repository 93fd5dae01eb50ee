package unnamed;

/**
 * Growable list of ints.
 */
public final class IntList {

    private int[] values;

    private int count;

    public IntList(int capacity) {
        values = new int[capacity];
    }

    /**
     * A full array grows to twice its length plus one.
     */
    public final void add(int value) {
        if (count >= values.length) {
            int[] grown = new int[values.length * 2 + 1];
            System.arraycopy(values, 0, grown, 0, count);
            values = grown;
        }
        values[count++] = value;
    }

    public final int size() {
        return count;
    }

    public final int get(int index) {
        return values[index];
    }
}
