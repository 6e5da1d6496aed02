package unnamed;

/**
 * HUD message type 64: a taunt, in ByteTripleMessage's layout.
 */
public final class TauntEvent extends ByteTripleMessage {

    public TauntEvent(byte[] data, int offset) {
        super(data, offset);
    }
}
