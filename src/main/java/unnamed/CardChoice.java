package unnamed;

/**
 * One card a seat holds, as offered for a choice: its id, whether it lies open (an equipped slot)
 * and its priority.
 */
public final class CardChoice {

    public final int code;
    public final boolean marked;
    public final int priority;

    public CardChoice(int code, boolean marked, int priority) {
        this.code = code;
        this.marked = marked;
        this.priority = priority;
    }
}
