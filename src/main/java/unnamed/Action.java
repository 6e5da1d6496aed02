package unnamed;

/**
 * What an item of the action screen does: its type (0 state, 1 open, 2 dialog, 3 item status,
 * 4 skill status; the footer's menu has none of these) and the payload it acts on.
 */
public final class Action {
    final int type;
    final Object payload;
    /** Set once the action has been carried out and logged. */
    boolean done;

    Action(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
