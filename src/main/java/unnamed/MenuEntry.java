package unnamed;

/**
 * An entry of the scrolling list: the glyph frames of its label.
 */
public final class MenuEntry {
    final int[] frames;

    MenuEntry(int[] frames) {
        this.frames = frames;
    }
}
