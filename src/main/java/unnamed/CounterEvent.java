package unnamed;

/**
 * HUD message type 10: a counter-attack, in BaseRecord's layout.
 */
public final class CounterEvent extends BaseRecord {

    public CounterEvent(byte[] data, int offset) {
        super(data, offset);
    }
}
