package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The HUD's painting helper: the glyph font, the frames, and the shared scratch image portraits
 * are scaled through. The game's art (portraits, icons, the arrow) is not shipped: each piece is
 * a blank placeholder made in code.
 */
public final class Assets {

    /** The glyph font of the HUD's text. */
    public static final TextMeasurer font = new TextMeasurer();
    /** A 44-by-44 image and its pixels, shared by whoever scales a portrait; made on first use. */
    public static Image scratchImage;
    public static int[] scratchPixels;
    /** The frame around a portrait, and the one around the winner's and the focused entry. */
    public static final SlotFrame slotFrame = new SlotFrame(0x808080);
    public static final SlotFrame activeSlotFrame = new SlotFrame(0xFFCC00);
    /** The arrow from actor to target, and the icon drawn where a message has none. */
    public static final Image arrowImage = Image.createImage(20, 12);
    public static final Image blankIcon = Image.createImage(12, 12);
    /** The status and item icons by id (0 to 255), each a blank 12-by-12 placeholder. */
    public static final Image[] icons = new Image[256];
    /** The 44-by-44 placeholder drawn for every portrait. */
    private static final Image portrait = Image.createImage(44, 44);

    static {
        Image icon = Image.createImage(12, 12);
        for (int i = 0; i < icons.length; i++)
            icons[i] = icon;
    }

    private Assets() {
    }

    /** Draws the portrait of the given id with its top-left corner at (x, y). */
    public static void drawPortrait(int portraitId, Graphics g, int x, int y) {
        g.drawImage(portrait, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Draws an icon with its top-left corner at (x, y). */
    public static void drawIcon(Image icon, Graphics g, int x, int y) {
        g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a life bar: the rectangle in grey, and the part value / max of it in red, from the
     * bottom when vertical, else from the left. Values past max fill the bar.
     */
    public static void drawBar(Graphics g, int value, int max, int x, int y, int width, int height, boolean vertical) {
        g.setColor(0x404040);
        g.fillRect(x, y, width, height);
        if (max <= 0 || value <= 0)
            return;
        value = Math.min(value, max);
        g.setColor(0xFF0000);
        if (vertical) {
            int filled = height * value / max;
            g.fillRect(x, y + height - filled, width, filled);
        } else {
            g.fillRect(x, y, width * value / max, height);
        }
    }
}
