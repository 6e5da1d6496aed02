package unnamed;

/**
 * One link of an IntQueue.
 */
public final class IntNode {

    public int value;
    public IntNode next;

    public IntNode(int value) {
        this.value = value;
    }
}
