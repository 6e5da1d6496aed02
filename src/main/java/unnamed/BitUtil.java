package unnamed;

/**
 * Bit field reads on single bytes.
 */
public final class BitUtil {

    /**
     * Returns count bits of b, starting at bit low (0 is the least significant bit).
     */
    public static final int getBits(byte b, int low, int count) {
        return ((b & 0xff) >> low) & ((1 << count) - 1);
    }

    private BitUtil() {
    }
}
