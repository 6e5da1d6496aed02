package unnamed;

/**
 * The links between seats the rules record: (from, to, kind), oldest first. Kind 10 is a moved
 * attack, kind 12 a seat put out of the game by another.
 */
public final class LinkTable {

    private final IntList entries = new IntList(12);

    public final void link(int from, int to, int kind) {
        this.entries.add(from);
        this.entries.add(to);
        this.entries.add(kind);
    }
}
