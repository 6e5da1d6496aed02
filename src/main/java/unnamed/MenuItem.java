package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of a ListPanel: a glyph label, the value it stands for, and whether it is marked.
 */
public final class MenuItem extends BasePanel {
    final int[] label;
    final int value;
    boolean marked;
    /** The list's scroll, shared by all its items. */
    int scrollY;
    ListPanel parent;

    MenuItem(int[] label, int value, boolean marked) {
        super(Assets.font.textWidth(label) + 16, TextMeasurer.CELL + 4);
        this.label = label;
        this.value = value;
        this.marked = marked;
        this.enabled = true;
    }

    final void activate() {
        active = true;
    }

    final void deactivate() {
        active = false;
    }

    /** The label at the scrolled position, with a box before it that is filled when marked. */
    final void draw(Graphics g) {
        int top = scrollY + y;
        g.setColor(enabled ? ThemeConfig.menuItemFontColor : ThemeConfig.menuItemDisabledFontColor);
        if (marked) {
            g.fillRect(x + 3, top + 5, 6, 6);
        } else {
            g.drawRect(x + 3, top + 5, 5, 5);
        }
        Assets.font.drawText(label, x + 12, top + 2, g);
    }
}
