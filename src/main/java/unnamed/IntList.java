package unnamed;

/**
 * A growable list of ints.
 */
public final class IntList {

    private int[] values;
    public int size;

    public IntList() {
        this(10);
    }

    public IntList(int capacity) {
        this.values = new int[capacity > 0 ? capacity : 1];
    }

    public final void add(int value) {
        if (this.size == this.values.length) {
            int[] grown = new int[this.values.length * 2];
            System.arraycopy(this.values, 0, grown, 0, this.size);
            this.values = grown;
        }
        this.values[this.size++] = value;
    }

    public final int get(int index) {
        return this.values[index];
    }

    /**
     * Removes the first occurrence of value and returns its position, or -1 when absent.
     */
    public final int remove(int value) {
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] == value) {
                System.arraycopy(this.values, i + 1, this.values, i, this.size - i - 1);
                this.size--;
                return i;
            }
        }
        return -1;
    }

    public final void clear() {
        this.size = 0;
    }

    /**
     * A copy of the values; never null.
     */
    public final int[] toArray() {
        int[] copy = new int[this.size];
        System.arraycopy(this.values, 0, copy, 0, this.size);
        return copy;
    }
}
