package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A panel of glyph text wrapped to a width, as tall as its lines.
 */
public final class InfoPanel extends BasePanel {
    private final int color;
    private final int wrapWidth;
    private int[][] lines;

    /** text may be null; color is the glyph colour; lines break at wrapWidth pixels. */
    InfoPanel(int[] text, int width, int color, int wrapWidth) {
        super(width, 0);
        this.color = color;
        this.wrapWidth = wrapWidth;
        if (text != null) {
            setText(text);
        }
    }

    final void setText(int[] text) {
        lines = ArrayUtil.wrapIndices(text, wrapWidth, Assets.font);
        height = lines.length * TextMeasurer.CELL + 4;
    }

    final void draw(Graphics g) {
        if (lines == null || !visible) {
            return;
        }
        g.setColor(color);
        for (int i = 0; i < lines.length; i++) {
            Assets.font.drawText(lines[i], x + 2, y + 2 + i * TextMeasurer.CELL, g);
        }
    }
}
