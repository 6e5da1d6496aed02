/*
 * Holds objects in an array that doubles when full; size counts the used slots from index 0, and
 * remove finds an item by reference through indexOf before removeAt closes the gap.
 */
package unnamed;

/**
 * A growable list of objects, compared by identity.
 */
public final class ObjectList {

    private Object[] items;
    public int size;

    public ObjectList() {
        this(10);
    }

    public ObjectList(int capacity) {
        // A capacity of zero or below becomes 1, so doubling in add always grows the array.
        this.items = new Object[capacity > 0 ? capacity : 1];
    }

    public final void add(Object item) {
        if (this.size == this.items.length) {
            Object[] grown = new Object[this.items.length * 2];
            System.arraycopy(this.items, 0, grown, 0, this.size);
            this.items = grown;
        }
        this.items[this.size++] = item;
    }

    public final Object get(int index) {
        return this.items[index];
    }

    public final int indexOf(Object item) {
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == item)
                return i;
        }
        return -1;
    }

    /**
     * Removes the item and returns where it stood, or -1 when absent.
     */
    public final int remove(Object item) {
        int index = this.indexOf(item);
        if (index >= 0)
            this.removeAt(index);
        return index;
    }

    public final Object removeAt(int index) {
        Object item = this.items[index];
        // Shifts the later items left one slot; removing index 1 of 4 copies 2 items.
        System.arraycopy(this.items, index + 1, this.items, index, this.size - index - 1);
        this.items[--this.size] = null;
        return item;
    }

    public final void clear() {
        // The array keeps its capacity; only the used slots are nulled.
        for (int i = 0; i < this.size; i++)
            this.items[i] = null;
        this.size = 0;
    }
}
