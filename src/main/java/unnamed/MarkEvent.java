package unnamed;

/**
 * HUD message type 54: a unit marking another.
 */
public final class MarkEvent extends BattleEvent {

    public MarkEvent(byte[] data, int offset) {
        super(54, data, offset);
    }
}
