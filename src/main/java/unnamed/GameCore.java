package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one static holder: the running engine and its parts, and what the screens share.
 */
public final class GameCore {

    // ---- engine (FrameContext, seats, card table) ----
    /** The running engine. */
    public static FrameContext battle;
    /** Every seat, indexed by seat id. */
    public static Job[] allUnits;
    /** The seats in play order. */
    public static ObjectList units;
    /** The local seat. */
    public static Job party;
    /** The card table, indexed by card id. */
    public static ItemIcon[] itemTypes;
    /** Milliseconds a seat has to answer a request before the default answer is given. */
    public static int requestTimeout = 30000;
    /** The start value new options take. */
    public static int defaultStartValue = 1;

    // ---- screens (display, font, menu entries, battle view) ----
    /** The MIDlet's display, and the font of plain text. */
    public static Display display;
    public static Font font;
    /** The entries of the scrolling list. */
    public static MenuEntry[] entries;
    /** The battle view. */
    public static GameScene screen;
    /** The pointer drawn over the focused card of the hand. */
    public static Image cursorImage;
    /** The player's options. */
    public static GameOptions settings;
    /** The battle board's size and top, and the width of the card detail panel. */
    public static final int boardWidth = 240, boardHeight = 320;
    public static int boardY;
    public static final int detailWidth = 88;

    /** Draws a 44-pixel entry box at (x, y) with its label frames inside. */
    static void drawEntry(int[] frames, Graphics g, int x, int y) {
        g.setColor(ThemeConfig.menuItemBgColor);
        g.fillRect(x, y, 44, 44);
        g.setColor(ThemeConfig.menuItemFontColor);
        Assets.font.drawText(frames, x + 22 - (Assets.font.textWidth(frames) >> 1), y + 16, g);
    }

    /** Draws a card: a blank 44 by 56 face with the card's name frames down its left edge. */
    static void drawItem(ItemIcon card, Graphics g, int x, int y) {
        g.setColor(0xFFFFFFFF);
        g.fillRect(x, y, 44, 56);
        g.setColor(0xFF000000);
        g.drawRect(x, y, 43, 55);
        int[] name = card.describe();
        for (int i = 0; i < name.length && i < 4; i++) {
            Assets.font.drawText(new int[]{name[i]}, x + 1, y + 2 + i * TextMeasurer.CELL, g);
        }
    }

    private GameCore() {
    }
}
