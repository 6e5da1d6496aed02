package unnamed;

/**
 * A seat's item on the action screen: its state, or the page it opens.
 */
public final class BattleAction {
    /** The seat id. */
    final int id;

    BattleAction(int id) {
        this.id = id;
    }
}
