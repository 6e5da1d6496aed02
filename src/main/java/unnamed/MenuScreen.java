package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu: 0 the battle view, 1 the action screen, 2 the scrolling list, 3 the room tips.
 * UP and DOWN move the focus with wrap-around; FIRE, the ok soft key or a tap opens the entry.
 */
public final class MenuScreen extends TextScreen {
    static final int ENTRIES = 4;
    /** The entry opened last; back in a screen returns to the menu on it. */
    static int opened;
    int focus;

    MenuScreen(int focus) {
        super(null);
        this.focus = focus;
    }

    protected final int getRowHeight() {
        return TextMeasurer.CELL + 12;
    }

    /** One row per entry, its number as label; the focused row in the focus colour. */
    protected final void paintItems(Graphics g) {
        int h = getRowHeight();
        for (int i = 0; i < ENTRIES; i++) {
            int y = areaTop + 8 + i * h;
            g.setColor(i == focus ? ThemeConfig.menuItemFocusBgColor : ThemeConfig.menuItemBgColor);
            g.fillRect(20, y, DisplayConfig.width - 40, h - 4);
            g.setColor(ThemeConfig.menuItemBorderColor);
            g.drawRect(20, y, DisplayConfig.width - 41, h - 5);
            g.setColor(ThemeConfig.menuItemFontColor);
            Assets.font.drawText(ArrayUtil.numberToFrames(i), 28, y + 4, g);
        }
    }

    final void handleKey(int keyCode, int gameAction, boolean pressed) {
        if (!pressed) {
            return;
        }
        if (gameAction == Canvas.UP) {
            focus = (focus + ENTRIES - 1) % ENTRIES;
        } else if (gameAction == Canvas.DOWN) {
            focus = (focus + 1) % ENTRIES;
        } else if (gameAction == Canvas.FIRE) {
            open();
        }
    }

    protected final void handlePress(int x, int y) {
        int row = (y - areaTop - 8) / getRowHeight();
        if (y >= areaTop + 8 && row < ENTRIES) {
            focus = row;
            open();
        }
    }

    public final void onCommand(SoftKeyCommand c, Screen s) {
        if (c == okCommand) {
            open();
        }
    }

    /** Shows the focused entry's screen. */
    final void open() {
        opened = focus;
        switch (focus) {
            case 0:
                GameCore.screen.show();
                break;
            case 1:
                ActionFactory.open();
                break;
            case 2:
                new ScrollList().show();
                break;
            default:
                new RoomTipsScreen().show();
                break;
        }
    }
}
