package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The command bar of the battle view: four commands in a ListPanel at the left edge, each enabled
 * as the rules set it. The ok soft key or a tap on an enabled command answers the rule that asked:
 * the first plays the cards picked in the hand, the others decline.
 */
public final class FieldMenu {
    final ListPanel list;
    private final MenuItem[] commands = new MenuItem[4];
    boolean visible;
    private int pressX, pressY;

    /** The bar stands on the given bottom edge. */
    FieldMenu(int bottom) {
        list = new ListPanel();
        list.clear();
        list.nextY = bottom;
        for (int i = 0; i < commands.length; i++) {
            commands[i] = new MenuItem(ArrayUtil.numberToFrames(i + 1), i, false);
            list.add(commands[i]);
        }
    }

    /** Shows or hides the bar. */
    final void show(boolean visible) {
        this.visible = visible;
    }

    /** Enables each of the four commands. */
    final void show(boolean first, boolean second, boolean third, boolean fourth) {
        commands[0].enabled = first;
        commands[1].enabled = second;
        commands[2].enabled = third;
        commands[3].enabled = fourth;
    }

    /** Answers with the focused command when it is enabled; the bar then hides. */
    final boolean choose() {
        MenuItem item = list.focusedItem;
        if (!visible || item == null || !item.enabled) {
            return false;
        }
        visible = false;
        GameCore.screen.choose(item.value == 0 ? GameCore.screen.hand.getSelectedIds() : null);
        return true;
    }

    final boolean handlePress(int x, int y) {
        pressX = x;
        pressY = y;
        return list.handlePress(x, y);
    }

    final boolean handleDrag(int x, int y) {
        return list.handleScroll(x, y);
    }

    /** A tap that did not drag chooses the command under it. */
    final boolean handleRelease(int x, int y) {
        boolean consumed = list.handleRelease(x, y);
        if (consumed) {
            list.touching = false;
            if (!list.dragged && list.containsPoint(pressX, pressY)) {
                choose();
            }
        }
        return consumed;
    }

    final void paint(Graphics g) {
        list.paint(g);
    }
}
