package unnamed;

/**
 * A seat's stack of pending actions: each entry is a kind and the object queued under it. The top
 * entry is what the seat is busy with; kind 4 is the seat's own turn.
 */
public final class EventQueue {

    private int[] kinds = new int[8];
    private final ObjectList entries = new ObjectList();
    public boolean done;
    public boolean running;

    /**
     * Queues entry on top under kind.
     */
    public final void send(int kind, Object entry) {
        if (this.entries.size == this.kinds.length) {
            int[] grown = new int[this.kinds.length * 2];
            System.arraycopy(this.kinds, 0, grown, 0, this.kinds.length);
            this.kinds = grown;
        }
        this.kinds[this.entries.size] = kind;
        this.entries.add(entry);
    }

    /**
     * The top kind, or -1 when empty.
     */
    public final int currentKind() {
        return this.entries.size > 0 ? this.kinds[this.entries.size - 1] : -1;
    }

    /**
     * The top object, or null when empty.
     */
    public final Object top() {
        return this.entries.size > 0 ? this.entries.get(this.entries.size - 1) : null;
    }

    /**
     * Removes the top entry and returns its object, or null when empty.
     */
    public final Object pop() {
        return this.entries.size > 0 ? this.removeEntry(this.entries.size - 1) : null;
    }

    /**
     * Marks the next state of the action on top: the top entry takes kind, or an entry of kind
     * with nothing queued is added when empty.
     */
    public final void post(int kind) {
        if (this.entries.size > 0)
            this.kinds[this.entries.size - 1] = kind;
        else
            this.send(kind, null);
    }

    /**
     * Drops the topmost entry of kind, wherever it stands.
     */
    public final void removeKind(int kind) {
        for (int i = this.entries.size - 1; i >= 0; i--) {
            if (this.kinds[i] == kind) {
                this.removeEntry(i);
                return;
            }
        }
    }

    public final void clear() {
        this.entries.clear();
    }

    private Object removeEntry(int index) {
        System.arraycopy(this.kinds, index + 1, this.kinds, index, this.entries.size - index - 1);
        return this.entries.removeAt(index);
    }
}
