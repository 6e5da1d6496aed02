package unnamed;

/**
 * Wire form: 8 header bytes, then count bytes of targetIds and of results, so a count of 2 gives
 * 12 bytes.
 */
public abstract class DualBlockRecordB extends BaseMessage {
    public byte userId;
    public byte targetId;
    public int code;
    public byte first;

    public byte count;

    public byte targetIndex;
    public byte[] targetIds;
    public byte[] results;

    public byte version;

    public DualBlockRecordB(byte userId, byte targetId, int code, byte first, byte count, byte[] targetIds) {
        super(11);
        this.userId = userId;
        this.targetId = targetId;
        this.code = code;
        this.targetIndex = -1;
        this.first = first;
        this.count = count;
        this.targetIds = targetIds;
        // results starts zeroed and has the length of targetIds.
        this.results = new byte[this.targetIds.length];
        this.timeout = -1;
        this.version = 1;
    }

    public DualBlockRecordB(byte[] data, int offset) {
        super(11);
        this.targetIndex = -1;
        this.timeout = -1;
        this.version = 1;
        if (data != null) {
            int pos = offset;
            this.userId = data[pos++];
            this.targetId = data[pos++];
            // code is sent as a single byte and parsed unsigned, from 0 to 255.
            this.code = data[pos++] & 255;
            this.targetIndex = data[pos++];
            this.first = data[pos++];
            this.count = data[pos++];
            // Only a -1 byte keeps the timeout at -1; any other byte becomes 1800, and it is
            // written back as 1.
            this.timeout = data[pos++] == -1 ? -1 : 1800;
            this.version = data[pos++];
            // A negative count byte makes these allocations throw.
            this.targetIds = new byte[this.count];
            this.results = new byte[this.count];

            for (int i = 0; i < this.count; ++i) {
                this.targetIds[i] = data[pos++];
            }

            for (int i = 0; i < this.count; ++i) {
                this.results[i] = data[pos++];
            }
        }

    }

    public final byte[] toBytes() {
        // The buffer is sized anew when the block lengths changed; else it is overwritten in place.
        if (super.buffer == null || super.buffer.length != 8 + this.targetIds.length + this.results.length) {
            super.buffer = new byte[8 + this.targetIds.length + this.results.length];
        }

        super.buffer[0] = this.userId;
        super.buffer[1] = this.targetId;
        super.buffer[2] = (byte) this.code;
        super.buffer[3] = this.targetIndex;
        super.buffer[4] = this.first;
        // Both blocks are read back using count, so it must equal the length of targetIds.
        super.buffer[5] = this.count;
        super.buffer[6] = this.timeout == -1 ? (byte) -1 : (byte) 1;
        super.buffer[7] = this.version;
        int i = 0;
        int firstPos = 8;

        while (i < this.targetIds.length) {
            super.buffer[firstPos] = this.targetIds[i];
            ++i;
            ++firstPos;
        }

        i = 0;
        int secondPos = 8 + this.targetIds.length;

        while (i < this.results.length) {
            super.buffer[secondPos] = this.results[i];
            ++i;
            ++secondPos;
        }

        return super.buffer;
    }
}
