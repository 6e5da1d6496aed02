package unnamed;

/**
 * A rule of the game was broken; code tells which (1: the card pool is used up).
 */
public final class GameException extends Exception {

    public final int code;

    public GameException(int code) {
        super("game error " + code);
        this.code = code;
    }
}
