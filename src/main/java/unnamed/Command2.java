package unnamed;

/**
 * A soft-key command: the label that the soft key bar shows for it.
 */
public final class Command2 {
    /** Glyph codes of the label. */
    final int[] label;

    Command2(int[] label) {
        this.label = label;
    }
}
