package unnamed;

/**
 * One card a seat holds, as offered for a choice: its id, whether it lies open (an equipped slot)
 * and its priority.
 */
public final class SlotEntry2 {

    public final int code;
    public final boolean marked;
    public final int priority;

    public SlotEntry2(int code, boolean marked, int priority) {
        this.code = code;
        this.marked = marked;
        this.priority = priority;
    }
}
