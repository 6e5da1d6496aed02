package unnamed;

/**
 * HUD message type 82: a battle result.
 */
public final class ResultEvent extends BattleEvent {

    public ResultEvent(byte[] data, int offset) {
        super(82, data, offset);
    }
}
