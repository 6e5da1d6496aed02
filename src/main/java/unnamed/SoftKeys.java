package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The soft key bar along the bottom of the display: the ok command on the left, back on the right.
 */
public final class SoftKeys {
    /** Height of the bar; screens keep their content above it. */
    static int barHeight = 16;

    /**
     * Paints the bar in the theme's menu bar colours, with each command's label at its side.
     */
    static void paint(Graphics g) {
        int top = DisplayConfig.height - barHeight;
        if (ThemeConfig.menuBarImage == null) {
            g.setColor(ThemeConfig.menuBarBgColor);
            g.fillRect(0, top, DisplayConfig.width, barHeight);
        } else {
            ArrayUtil.drawTiled(ThemeConfig.menuBarImage, g, 0, top, DisplayConfig.width, barHeight);
        }
        g.setColor(ThemeConfig.menuBarFontColor);
        int[] right = Screen.backCommand.label;
        Assets.font.drawText(Screen.okCommand.label, 2, top + 2, g);
        Assets.font.drawText(right, DisplayConfig.width - 2 - Assets.font.textWidth(right), top + 2, g);
    }

    /**
     * The command whose half of the bar holds the point, or null off the bar.
     */
    static SoftKeyCommand commandAt(int x, int y) {
        if (y < DisplayConfig.height - barHeight) {
            return null;
        }
        return x < DisplayConfig.width >> 1 ? Screen.okCommand : Screen.backCommand;
    }

    private SoftKeys() {
    }
}
