/*
 * Object that equals only null or itself and whose string form is "null".
 */
package unnamed;

final class NullSentinel {
    private NullSentinel(byte unused) {
    }

    public final boolean equals(Object value) {
        return value == null || value == this;
    }

    public final String toString() {
        return "null";
    }

    NullSentinel() {
        this((byte) 0);
    }
}
