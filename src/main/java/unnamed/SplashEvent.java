package unnamed;

/**
 * HUD message type 15: a hit spread over several targets.
 */
public final class SplashEvent extends BattleEvent {

    public SplashEvent(byte[] data, int offset) {
        super(15, data, offset);
    }
}
