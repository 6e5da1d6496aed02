/*
 * Plain holder that pairs an index with its owning message and a priority.
 */
package unnamed;

public final class SlotEntry {

    int index;
    BaseMessage owner;
    int priority;

    public SlotEntry(int index, BaseMessage owner, int priority) {
        this.index = index;
        this.owner = owner;
        this.priority = priority;
    }
}
