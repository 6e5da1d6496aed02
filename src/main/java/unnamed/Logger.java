package unnamed;

/**
 * Logs the actions a player carried out on the action screen to the console, one line each.
 */
public final class Logger {

    private static Logger instance;

    static final Logger instance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    /**
     * Logs one action by its type (as BattleScreen's Action.type) and the id of its payload.
     */
    final void log(int type, int id) {
        System.out.println("action " + type + " " + id);
    }
}
