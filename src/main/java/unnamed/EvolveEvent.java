package unnamed;

/**
 * HUD message type 39: an evolution, in Instruction's layout.
 */
public final class EvolveEvent extends Instruction {

    public EvolveEvent(byte[] data, int offset) {
        super(data, offset);
    }
}
