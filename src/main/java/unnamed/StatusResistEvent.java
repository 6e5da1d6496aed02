package unnamed;

/**
 * HUD message type 3: a status resisted, in ShortRecord2's layout.
 */
public final class StatusResistEvent extends ShortRecord2 {

    public StatusResistEvent(byte[] data, int offset) {
        super(data, offset);
    }
}
