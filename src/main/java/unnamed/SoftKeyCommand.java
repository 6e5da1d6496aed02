package unnamed;

/**
 * A soft-key command: the label that the soft key bar shows for it.
 */
public final class SoftKeyCommand {
    /** Glyph codes of the label. */
    final int[] label;

    SoftKeyCommand(int[] label) {
        this.label = label;
    }
}
