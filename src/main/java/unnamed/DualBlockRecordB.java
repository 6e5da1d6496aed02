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

    public DualBlockRecordB(byte actorId, byte udid, int cno, byte targetId, byte expend, byte[] defaultResult) {
        super(11);
        this.kindB = actorId;
        this.kindA = udid;
        this.code = cno;
        this.stateA = -1;
        this.sizeC = targetId;
        this.count = expend;
        this.firstBlock = defaultResult;
        // The second block starts zeroed and has the first block's length.
        this.secondBlock = new byte[this.firstBlock.length];
        this.timeout = -1;
        this.version = 1;
    }

    public DualBlockRecordB(byte[] bArr, int i) {
        super(11);
        this.stateA = -1;
        this.timeout = -1;
        this.version = 1;
        byte[] bytes = bArr;
        if (bytes != null) {
            int i2 = i;
            this.kindB = bytes[i2++];
            this.kindA = bytes[i2++];
            // code is sent as a single byte and parsed unsigned, from 0 to 255.
            this.code = bytes[i2++] & 255;
            this.stateA = bytes[i2++];
            this.sizeC = bytes[i2++];
            this.count = bytes[i2++];
            // Only a -1 byte keeps the timeout at -1; any other byte becomes 1800, and it is
            // written back as 1.
            this.timeout = bytes[i2++] == -1 ? -1 : 1800;
            this.version = bytes[i2++];
            // A negative count byte makes these allocations throw.
            this.firstBlock = new byte[this.count];
            this.secondBlock = new byte[this.count];

            for (int i3 = 0; i3 < this.count; ++i3) {
                this.firstBlock[i3] = bytes[i2++];
            }

            for (int i4 = 0; i4 < this.count; ++i4) {
                this.secondBlock[i4] = bytes[i2++];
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
        int i2 = 0;
        int i3 = 8;

        while (i2 < this.firstBlock.length) {
            super.buffer[i3] = this.firstBlock[i2];
            ++i2;
            ++i3;
        }

        i2 = 0;
        int i4 = 8 + this.firstBlock.length;

        while (i2 < this.secondBlock.length) {
            super.buffer[i4] = this.secondBlock[i2];
            ++i2;
            ++i4;
        }

        return super.buffer;
    }
}
