package unnamed;

/**
 * HUD message type 53: a coin used on several targets.
 */
public final class CoinItem extends BattleEvent {

    public CoinItem(byte[] data, int offset) {
        super(53, data, offset);
    }
}
