package unnamed;

/**
 * A linked first-in first-out queue of ints. IndexAllocator also links nodes at the head by hand
 * and keeps size itself.
 */
public final class IntQueue {

    public IntNode head;
    public IntNode tail;
    public int size;

    public final void add(int value) {
        IntNode node = new IntNode(value);
        if (this.tail == null) {
            this.head = node;
        } else {
            this.tail.next = node;
        }
        this.tail = node;
        this.size++;
    }

    /**
     * Removes and returns the head; -1 when empty.
     */
    public final int poll() {
        if (this.head == null)
            return -1;
        IntNode node = this.head;
        this.head = node.next;
        if (this.head == null)
            this.tail = null;
        this.size--;
        return node.value;
    }

    /**
     * Unlinks the first node holding value, if any.
     */
    public final void remove(int value) {
        IntNode prev = null;
        for (IntNode node = this.head; node != null; prev = node, node = node.next) {
            if (node.value == value) {
                if (prev == null)
                    this.head = node.next;
                else
                    prev.next = node.next;
                if (node == this.tail)
                    this.tail = prev;
                this.size--;
                return;
            }
        }
    }

    public final void clear() {
        this.head = null;
        this.tail = null;
        this.size = 0;
    }

    /**
     * The values from head to tail, or null when empty.
     */
    public final int[] toArray() {
        if (this.size <= 0)
            return null;
        int[] values = new int[this.size];
        int i = 0;
        for (IntNode node = this.head; node != null && i < values.length; node = node.next)
            values[i++] = node.value;
        return values;
    }
}
