package unnamed;

/**
 * Wire form: 8 header bytes, then count bytes of each block, so a count of 2 gives 12 bytes.
 */
public abstract class DualBlockRecordB extends BaseMessage {
    public byte kindB;
    public byte kindA;
    public int code;
    public byte sizeC;

    public byte count;

    public byte stateA;
    public byte[] firstBlock;
    public byte[] secondBlock;

    public byte version;

    public DualBlockRecordB(byte kindB, byte kindA, int code, byte sizeC, byte count, byte[] firstBlock) {
        super(11);
        this.kindB = kindB;
        this.kindA = kindA;
        this.code = code;
        this.stateA = -1;
        this.sizeC = sizeC;
        this.count = count;
        this.firstBlock = firstBlock;
        // The second block starts zeroed and has the first block's length.
        this.secondBlock = new byte[this.firstBlock.length];
        this.timeout = -1;
        this.version = 1;
    }

    public DualBlockRecordB(byte[] data, int offset) {
        super(11);
        this.stateA = -1;
        this.timeout = -1;
        this.version = 1;
        if (data != null) {
            int pos = offset;
            this.kindB = data[pos++];
            this.kindA = data[pos++];
            // code is sent as a single byte and parsed unsigned, from 0 to 255.
            this.code = data[pos++] & 255;
            this.stateA = data[pos++];
            this.sizeC = data[pos++];
            this.count = data[pos++];
            // Only a -1 byte keeps the timeout at -1; any other byte becomes 1800, and it is
            // written back as 1.
            this.timeout = data[pos++] == -1 ? -1 : 1800;
            this.version = data[pos++];
            // A negative count byte makes these allocations throw.
            this.firstBlock = new byte[this.count];
            this.secondBlock = new byte[this.count];

            for (int i = 0; i < this.count; ++i) {
                this.firstBlock[i] = data[pos++];
            }

            for (int i = 0; i < this.count; ++i) {
                this.secondBlock[i] = data[pos++];
            }
        }

    }

    public final byte[] toBytes() {
        // Allocated on the first call only; later calls reuse it, so the block lengths must not
        // grow.
        if (super.buffer == null || super.buffer.length != 8 + this.firstBlock.length + this.secondBlock.length) {
            super.buffer = new byte[8 + this.firstBlock.length + this.secondBlock.length];
        }

        super.buffer[0] = this.kindB;
        super.buffer[1] = this.kindA;
        super.buffer[2] = (byte) this.code;
        super.buffer[3] = this.stateA;
        super.buffer[4] = this.sizeC;
        // Both blocks are read back using count, so it must equal the first block's length.
        super.buffer[5] = this.count;
        super.buffer[6] = this.timeout == -1 ? (byte) -1 : (byte) 1;
        super.buffer[7] = this.version;
        int i = 0;
        int firstPos = 8;

        while (i < this.firstBlock.length) {
            super.buffer[firstPos] = this.firstBlock[i];
            ++i;
            ++firstPos;
        }

        i = 0;
        int secondPos = 8 + this.firstBlock.length;

        while (i < this.secondBlock.length) {
            super.buffer[secondPos] = this.secondBlock[i];
            ++i;
            ++secondPos;
        }

        return super.buffer;
    }
}
