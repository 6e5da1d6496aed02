package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A widget on a solid background with a dark line along its top, as the footer of a screen.
 */
public final class Panel extends Widget {

    private final int background;

    Panel(Screen screen, int[] text, int color, int background) {
        super(screen, text, color);
        this.background = background;
    }

    final void paint(Graphics g) {
        int sx = getScreenX();
        int sy = getScreenY();
        g.setColor(background);
        g.fillRect(sx, sy, width, height);
        g.setColor(0xFF000000);
        g.drawLine(sx, sy, sx + width - 1, sy);
        super.paint(g);
    }
}
