package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The glyph font: every code is one fixed 12-pixel cell, -1 breaks the line. The glyph bitmaps are
 * not shipped, so each code draws a blank placeholder cell.
 */
public final class TextMeasurer {
    /** Cell width and height in pixels. */
    static final int CELL = 12;

    public final int width() {
        return CELL;
    }

    /**
     * The width of the widest line: codes >= 0 take one cell each, -1 starts a new line.
     */
    public final int textWidth(int[] codes) {
        int widest = 0, line = 0;
        for (int i = 0; codes != null && i < codes.length; i++) {
            if (codes[i] == -1) {
                line = 0;
            } else if (codes[i] >= 0 && (line += CELL) > widest) {
                widest = line;
            }
        }
        return widest;
    }

    /**
     * Draws one blank cell per code in the current colour from (x, y) down and right; -1 moves to
     * the start of the next line.
     */
    public final void drawText(int[] codes, int x, int y, Graphics g) {
        int cx = x;
        for (int i = 0; codes != null && i < codes.length; i++) {
            if (codes[i] == -1) {
                cx = x;
                y += CELL;
            } else if (codes[i] >= 0) {
                g.drawRect(cx + 1, y + 1, CELL - 3, CELL - 3);
                cx += CELL;
            }
        }
    }
}
