package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The frame drawn around a portrait on the HUD: a two-pixel border in one colour. The framed art
 * is not shipped, so the frame is drawn in code.
 */
public final class SlotFrame {

    private final int color;

    public SlotFrame(int color) {
        this.color = color;
    }

    /** Draws the border inside the rectangle (x, y, width, height). */
    public final void draw(int x, int y, int width, int height, Graphics g) {
        g.setColor(this.color);
        g.drawRect(x, y, width - 1, height - 1);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
    }
}
