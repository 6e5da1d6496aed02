package unnamed;

/**
 * HUD message type 3: a status resisted, in TagValueRecord's layout.
 */
public final class StatusResistEvent extends TagValueRecord {

    public StatusResistEvent(byte[] data, int offset) {
        super(data, offset);
    }
}
