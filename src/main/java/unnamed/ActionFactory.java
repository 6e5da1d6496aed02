package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Fills the action screen from what the battle holds. The overview shows the local seat, the seats
 * in play order (each opens its page) and the local hand (each card opens a dialog on it). A
 * seat's page shows the seat with its state, the local hand with whether the local seat may play
 * each card, the cards' rules as read for the seat, and a footer back to the overview.
 */
public final class ActionFactory {
    private static final int TEXT = 0xFF000000, HEADER = 0xFFFFFFFF;

    private ActionFactory() {
    }

    /** Opens the action screen on the overview. */
    static final void open() {
        Battle.current.open(create(null, null, false));
    }

    /**
     * Fills the action screen with a seat's page for a battle action, else with the overview. The
     * actions made start done when done is set.
     */
    static final BattleScreen create(MenuAction menu, BattleAction battle, boolean done) {
        BattleScreen s = BattleScreen.getInstance(DisplayConfig.width - 10, DisplayConfig.height - 10 - SoftKeys.barHeight);
        s.children.removeAllElements();
        s.actions.removeAllElements();
        if (s.focused != null) {
            s.focused.setFocused(false);
        }
        s.focused = null;
        s.selectedIndex = -1;
        s.scrollY = 0;
        s.menuBar = s.commandBar = s.slotOne = s.slotTwo = s.slotThree = s.slotFour = null;
        s.listOne = s.listTwo = s.listThree = s.listFour = s.listFive = null;
        s.footer = null;

        Job seat = battle == null ? GameCore.party : GameCore.allUnits[battle.id];
        Battle.current.selected = battle == null ? -1 : battle.id;
        s.primaryIcon = new Widget(s, seat.stack.label, TEXT);
        s.secondaryIcon = new Widget(s, ArrayUtil.numberToFrames(seat.count), TEXT);
        s.portrait = new Label(s, null, TEXT);
        s.children.addElement(s.portrait);

        int[] hand = GameCore.party.keySet.toArray();
        if (battle == null) {
            ObjectList seats = GameCore.units;
            s.slotOne = header(s, seats.size);
            s.listOne = new Widget[seats.size];
            for (int i = 0; i < seats.size; i++) {
                Job j = (Job) seats.get(i);
                s.listOne[i] = item(s, j.stack.label, 1, new BattleAction(j.slot), done);
            }
            s.slotTwo = header(s, hand.length);
            s.listThree = new Widget[hand.length];
            for (int i = 0; i < hand.length; i++) {
                ItemIcon card = GameCore.itemTypes[hand[i]];
                s.listThree[i] = item(s, card.label, 2,
                        new TrapAction(hand[i], card.label, card.description, Assets.icons[card.kind]), done);
            }
        } else {
            s.menuBar = header(s, seat.slot);
            s.commandBar = item(s, seat.stack.label, 0, battle, done);
            s.slotTwo = header(s, hand.length);
            s.listThree = new Widget[hand.length];
            for (int i = 0; i < hand.length; i++) {
                s.listThree[i] = item(s, GameCore.itemTypes[hand[i]].label, 3, new ItemAction(seat.slot, hand[i]), done);
            }
            s.slotThree = header(s, hand.length);
            s.listFour = new Widget[hand.length];
            for (int i = 0; i < hand.length; i++) {
                Skill rule = SkillRegistry.find(hand[i]);
                rule.select(seat.slot);
                s.listFour[i] = item(s, rule.info.description, 4, new SkillAction(seat.slot, hand[i]), done);
            }
            s.footer = new Panel(s, ArrayUtil.numberToFrames(0), ThemeConfig.menuBarFontColor, ThemeConfig.menuBarBgColor);
            Action back = new Action(5, new MenuAction());
            back.done = done;
            s.actions.addElement(back);
        }
        s.children.addElement(Battle.current.input);
        s.setImage(Image.createImage(44, 44));
        return s;
    }

    /** A header showing a count, added to the screen. */
    private static Widget header(BattleScreen s, int count) {
        Widget w = new Widget(s, ArrayUtil.numberToFrames(count), HEADER);
        s.children.addElement(w);
        return w;
    }

    /** A focusable item with its action, added to the screen in focus order. */
    private static Widget item(BattleScreen s, int[] text, int type, Object payload, boolean done) {
        Widget w = new Widget(s, text, TEXT);
        w.focusable = true;
        s.children.addElement(w);
        Action a = new Action(type, payload);
        a.done = done;
        s.actions.addElement(a);
        return w;
    }
}
