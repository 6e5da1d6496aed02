package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The on-screen pointer for keypads. While it is enabled the 2, 4, 6 and 8 keys move it a step up,
 * left, right or down, and it presses the shown screen where it then points, so the element under
 * it takes the focus. It is placed in display coordinates.
 */
public final class Input extends Element {
    /** Size of the marker, and how far a key moves it. */
    static final int SIZE = 12, STEP = 8;

    private boolean enabled;

    Input() {
        super(null);
        this.width = SIZE;
        this.height = SIZE;
        this.x = (DisplayConfig.width - SIZE) >> 1;
        this.y = (DisplayConfig.height - SIZE) >> 1;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Moves the pointer for a direction key, within the display, and presses at its centre.
     * Returns whether the key was one of its four.
     */
    final boolean press(int keyCode) {
        int dx = keyCode == ThemeConfig.key4Code ? -STEP : keyCode == ThemeConfig.key6Code ? STEP : 0;
        int dy = keyCode == ThemeConfig.key2Code ? -STEP : keyCode == ThemeConfig.key8Code ? STEP : 0;
        if (dx == 0 && dy == 0) {
            return false;
        }
        x = Math.max(0, Math.min(DisplayConfig.width - SIZE, x + dx));
        y = Math.max(0, Math.min(DisplayConfig.height - SIZE, y + dy));
        DisplayConfig.get().current.handlePress(x + (SIZE >> 1), y + (SIZE >> 1));
        return true;
    }

    /** Draws the marker, a cross in a box, while the pointer is enabled. */
    final void paint(Graphics g) {
        if (enabled) {
            g.setColor(0xFF000000);
            g.drawRect(x, y, SIZE - 1, SIZE - 1);
            g.drawLine(x + (SIZE >> 1), y, x + (SIZE >> 1), y + SIZE - 1);
            g.drawLine(x, y + (SIZE >> 1), x + SIZE - 1, y + (SIZE >> 1));
        }
    }
}
