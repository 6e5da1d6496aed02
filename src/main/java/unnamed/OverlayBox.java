package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The option menu of the battle view: a prompt over a ListPanel of cards or skills that the rules
 * ask the player to choose from. FIRE or a tap marks an option; the ok soft key hands the marked
 * values to the rule, back declines when the prompt allows it.
 */
public final class OverlayBox {
    final ListPanel list;
    private MenuItem prompt;
    /** Whether the prompt may be confirmed and declined, and how many options it takes. */
    private boolean confirmable, cancelable;
    private int count;
    private int pressX, pressY;

    OverlayBox() {
        list = new ListPanel();
    }

    final boolean isShown() {
        return prompt != null;
    }

    /** Empties the menu and hides it. */
    final void clear() {
        list.clear();
        list.headerItem = null;
        prompt = null;
    }

    /** Adds one option per card id, marked where markers says so (markers may be null). */
    final void add(int[] ids, boolean[] markers) {
        for (int i = 0; ids != null && i < ids.length; i++) {
            list.add(new MenuItem(GameCore.itemTypes[ids[i]].describe(), ids[i], markers != null && markers[i]));
        }
        place();
    }

    /** Adds the skill's option. */
    final void addSkill(int skillId, boolean enabled) {
        MenuItem item = new MenuItem(SkillRegistry.find(skillId).info.describe(), skillId, false);
        item.enabled = enabled;
        list.add(item);
        place();
    }

    /**
     * Sets the prompt and shows the menu in place of the command bar: it takes count options, may
     * be confirmed or declined.
     */
    final void add(int[] text, boolean confirmable, boolean cancelable, int count) {
        GameCore.screen.commands.show(false);
        prompt = new MenuItem(text, -1, false);
        list.headerItem = prompt;
        this.confirmable = confirmable;
        this.cancelable = cancelable;
        this.count = count;
        place();
    }

    /**
     * Shows the command's skill as the one option, its description as the prompt; the command
     * waits on the local queue under its type for the answer.
     */
    final void open(BaseCommand command, boolean confirmable, boolean cancelable) {
        GameCore.battle.queue.send(command.type, command);
        clear();
        addSkill(command.skillId, true);
        add(SkillRegistry.find(command.skillId).info.description, confirmable, cancelable, 1);
    }

    /** Keeps the list at the right edge and the prompt right above it. */
    private void place() {
        list.x = DisplayConfig.width - list.width;
        for (int i = 0; i < list.items.size; i++) {
            ((MenuItem) list.items.get(i)).x = list.x;
        }
        if (prompt != null) {
            prompt.x = 0;
            prompt.width = DisplayConfig.width;
            prompt.y = list.y - prompt.height;
        }
    }

    /** The marked options' values, or null when none is marked. */
    final int[] marked() {
        IntList values = new IntList();
        for (int i = 0; i < list.items.size; i++) {
            MenuItem item = (MenuItem) list.items.get(i);
            if (item.marked) {
                values.add(item.value);
            }
        }
        return values.size > 0 ? values.toArray() : null;
    }

    /**
     * Confirms (ok) or declines: the marked values, or null for a decline, go to the rule that
     * asked; a confirm needs as many marked options as the prompt takes.
     */
    final boolean answer(boolean ok) {
        if (ok ? !confirmable : !cancelable) {
            return false;
        }
        int[] values = ok ? marked() : null;
        if (ok && list.items.size > 0 && (values == null || values.length < count)) {
            return false;
        }
        clear();
        GameCore.screen.choose(values);
        return true;
    }

    /** UP and DOWN move the focus; FIRE marks or unmarks the focused option. */
    final boolean handleKey(int keyCode, int gameAction, boolean pressed) {
        if (pressed && gameAction == Canvas.FIRE && list.focusedItem != null) {
            toggle(list.focusedItem);
            return true;
        }
        return list.handleKey(keyCode, gameAction, pressed);
    }

    /** Marks the option, unmarking the others when the prompt takes only one. */
    private void toggle(MenuItem item) {
        if (!item.enabled) {
            return;
        }
        if (count <= 1) {
            for (int i = 0; i < list.items.size; i++) {
                MenuItem other = (MenuItem) list.items.get(i);
                if (other != item) {
                    other.marked = false;
                }
            }
        }
        item.marked = !item.marked;
    }

    final boolean handlePress(int x, int y) {
        pressX = x;
        pressY = y;
        return list.handlePress(x, y);
    }

    final boolean handleDrag(int x, int y) {
        return list.handleScroll(x, y);
    }

    /** A tap that did not drag marks the focused option. */
    final boolean handleRelease(int x, int y) {
        boolean consumed = list.handleRelease(x, y);
        if (consumed) {
            list.touching = false;
            if (!list.dragged && list.focusedItem != null && list.containsPoint(pressX, pressY)) {
                toggle(list.focusedItem);
            }
        }
        return consumed;
    }

    final void paint(Graphics g) {
        g.setColor(ThemeConfig.menuBarBgColor);
        g.fillRect(prompt.x, prompt.y, prompt.width, prompt.height);
        prompt.draw(g);
        if (!list.isEmpty()) {
            list.paint(g);
        }
    }
}
