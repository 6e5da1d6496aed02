package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills a rectangle with colours running evenly from one colour to another. The colours are worked
 * out once per size and kept.
 */
public final class Gradient extends SpriteRenderer {

    private final int from;
    private final int to;
    private int[] colors;

    Gradient(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /**
     * With vertical true the colour runs from the top row to the bottom row, else from the left
     * column to the right one.
     */
    public final void render(int x, int y, int width, int height, Graphics g, boolean vertical) {
        int steps = vertical ? height : width;
        if (colors == null || colors.length != steps) {
            colors = ArrayUtil.gradientColors(from, to, steps);
        }
        for (int i = 0; i < colors.length; i++) {
            g.setColor(colors[i]);
            if (vertical) {
                g.drawLine(x, y + i, x + width - 1, y + i);
            } else {
                g.drawLine(x + i, y, x + i, y + height - 1);
            }
        }
    }
}
