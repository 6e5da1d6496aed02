package unnamed;

/**
 * The battle as the action screen shows it: the engine's seats and cards seen from the local seat,
 * the page shown and the on-screen pointer.
 */
public final class Battle {
    /** The battle in play. */
    static final Battle current = new Battle();

    /** The on-screen pointer. */
    final Input input = new Input();
    /** The seat whose page the action screen shows, -1 on the overview. */
    int selected = -1;
    /** The key that opens the footer's menu on a display without pointer events. */
    int selectedKey = ThemeConfig.key0Code;

    /** 1 while the seat is in play, 2 once it is out of the game. */
    final int stateOf(int seatId) {
        return GameCore.allUnits[seatId].done ? 2 : 1;
    }

    /** 1 when the local seat is in play and holds the card in its hand, so it may play it; else 2. */
    final int status(int cardId) {
        Job local = GameCore.party;
        for (int i = 0; !local.done && i < local.keySet.size; i++) {
            if (local.keySet.get(i) == cardId) {
                return 1;
            }
        }
        return 2;
    }

    /** Shows the action screen with the page it was filled with. */
    final void open(BattleScreen screen) {
        screen.show();
    }
}
