package unnamed;

/**
 * HUD message type 49: a transformation.
 */
public final class TransformEvent extends BattleEvent {

    public TransformEvent(byte[] data, int offset) {
        super(49, data, offset);
    }
}
