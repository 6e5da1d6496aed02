package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The battle view: the seats along the top, the HUD box with the message the battle hands it, the
 * lines of battle text, the local seat's hand, and the option menu and command bar through which
 * the player answers the rules.
 */
public final class GameScene extends Screen {
    /** Lines of battle text kept on screen. */
    private static final int LOG_LINES = 3;

    final ItemSlotPanel hud;
    final ItemStrip hand;
    final OverlayBox actionMenu;
    final FieldMenu commands;
    private final int[][] log = new int[LOG_LINES][];
    /** The prompt of the choice the rules wait for. */
    private int[] prompt;
    /** The hand as the strip shows it. */
    private int[] shownHand = new int[0];

    GameScene() {
        super(0, 0, DisplayConfig.width, DisplayConfig.height - SoftKeys.barHeight, false);
        hud = new ItemSlotPanel(200, 120);
        hud.visible = false;
        hand = new ItemStrip(184, 75);
        hand.reset();
        hand.activate();
        actionMenu = new OverlayBox();
        actionMenu.clear();
        commands = new FieldMenu(hand.y);
    }

    /**
     * Shows a line of glyph text: added to the battle lines, or with logged false as the prompt of
     * the choice asked for.
     */
    final void showText(int[] text, boolean logged) {
        if (!logged) {
            prompt = text;
            return;
        }
        System.arraycopy(log, 1, log, 0, LOG_LINES - 1);
        log[LOG_LINES - 1] = text;
    }

    /**
     * Hands the player's choice (null for a decline) to the rule waiting on top of the local
     * seat's queue.
     */
    final void choose(int[] values) {
        GameCore.party.answer(values);
    }

    /** The local seat is asked: the command bar offers to play the picked cards or to decline. */
    final void ask() {
        commands.show(true);
        commands.show(true, false, false, true);
    }

    /** The local seat answered: the prompt, the option menu and the command bar close. */
    final void answered() {
        prompt = null;
        actionMenu.clear();
        commands.show(false);
    }

    final void layout() {
        contentHeight = 0;
    }

    /** Shows the local seat's hand again when it changed. */
    public final void animate(Tick tick, long time) {
        int[] now = GameCore.party.keySet.toArray();
        boolean same = now.length == shownHand.length;
        for (int i = 0; same && i < now.length; i++) {
            same = now[i] == shownHand[i];
        }
        if (!same) {
            shownHand = now;
            hand.clearItems();
            hand.addItems(now, null);
        }
        super.animate(tick, time);
    }

    /** The option menu takes the keys while shown; UP and DOWN move the command bar, the others go to the hand. */
    final void handleKey(int keyCode, int gameAction, boolean pressed) {
        if (actionMenu.isShown()) {
            actionMenu.handleKey(keyCode, gameAction, pressed);
        } else if (commands.visible && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) {
            commands.list.handleKey(keyCode, gameAction, pressed);
        } else {
            hand.handleKey(keyCode, gameAction, pressed);
        }
    }

    /** ok confirms the option menu or chooses the focused command; back declines or returns to the menu. */
    public final void onCommand(SoftKeyCommand c, Screen s) {
        if (actionMenu.isShown()) {
            actionMenu.answer(c == okCommand);
        } else if (c == okCommand) {
            commands.choose();
        } else {
            super.onCommand(c, s);
        }
    }

    protected final void handlePress(int x, int y) {
        if (!(actionMenu.isShown() && !actionMenu.list.isEmpty() && actionMenu.handlePress(x, y))
                && !(commands.visible && commands.handlePress(x, y))) {
            hand.handlePress(x, y);
        }
    }

    protected final void handleDrag(int x, int y) {
        if (!actionMenu.handleDrag(x, y) && !commands.handleDrag(x, y)) {
            hand.handleDrag(x, y);
        }
    }

    protected final void handleRelease(int x, int y) {
        if (!actionMenu.handleRelease(x, y) && !commands.handleRelease(x, y)) {
            hand.handleRelease(x, y);
        }
    }

    final void paint(Graphics g) {
        int w = DisplayConfig.width;
        g.setClip(0, 0, w, DisplayConfig.height);
        g.setColor(0xFF204020);
        g.fillRect(0, 0, w, screenHeight);
        paintSeats(g);
        // past the battle's end the seats have no hero, and the HUD's messages no portraits
        if (hud.visible && GameCore.party.stack != null) {
            hud.paintItems(g);
        }
        g.setColor(0xFFFFFFFF);
        int y = hand.y - LOG_LINES * TextMeasurer.CELL - 2;
        for (int i = 0; i < LOG_LINES; i++) {
            Assets.font.drawText(log[i], 2, y + i * TextMeasurer.CELL, g);
        }
        hand.paint(g);
        if (prompt != null) {
            g.setColor(0xFFFFCC00);
            Assets.font.drawText(prompt, 2, hand.y - (LOG_LINES + 1) * TextMeasurer.CELL - 2, g);
        }
        if (commands.visible) {
            commands.paint(g);
        }
        if (actionMenu.isShown()) {
            actionMenu.paint(g);
        }
    }

    /**
     * One box per seat across the header: name (none once the battle's end reset the seats), life
     * bar, the local seat framed, out seats grey.
     */
    private void paintSeats(Graphics g) {
        Job[] seats = GameCore.allUnits;
        int cell = DisplayConfig.width / seats.length;
        for (int i = 0; i < seats.length; i++) {
            Job seat = seats[i];
            int x = i * cell;
            g.setColor(seat.done ? 0xFF606060 : 0xFF784B30);
            g.fillRect(x + 1, 1, cell - 2, DisplayConfig.headerHeight - 2);
            if (seat == GameCore.party) {
                Assets.activeSlotFrame.draw(x, 0, cell, DisplayConfig.headerHeight, g);
            }
            g.setColor(0xFFFFFFFF);
            if (seat.stack != null) {
                Assets.font.drawText(seat.stack.label, x + 4, 4, g);
            }
            Assets.drawBar(g, seat.count, seat.maxCount, x + 4, DisplayConfig.headerHeight - 12, cell - 8, 6, false);
        }
    }
}
