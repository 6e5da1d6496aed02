package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Plain text wrapped into lines of a font, drawn in one colour.
 */
public final class TextBlock {
    private final String[] lines;
    private final Font font;
    private final int color;

    /** The text is wrapped at wrapWidth pixels; '\n' breaks a line. */
    TextBlock(String text, Font font, int color, int wrapWidth) {
        this.lines = ArrayUtil.wrapText(text, wrapWidth, font);
        this.font = font;
        this.color = color;
    }

    final int height() {
        return lines.length * font.getHeight();
    }

    /** Draws the lines from (x, y) down. */
    final void paint(Graphics g, int x, int y) {
        g.setColor(color);
        g.setFont(font);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
