package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An item that opens a dialog on a card: its name, its text and its icon.
 */
public final class TrapAction {
    /** The card id. */
    final int id;
    final int[] title;
    final int[] text;
    final Image icon;

    TrapAction(int id, int[] title, int[] text, Image icon) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.icon = icon;
    }
}
