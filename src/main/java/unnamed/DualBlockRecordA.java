package unnamed;

/**
 * Wire form: 8 header bytes, then count bytes of the first block and count bytes of the second. A
 * count of 3 gives 14 bytes.
 */
public abstract class DualBlockRecordA extends BaseMessage {
    public byte kindB;
    public byte kindA;
    public int code;
    public byte sizeC;

    public byte count;

    public byte stateA;
    public byte[] firstBlock;
    public byte[] secondBlock;

    public byte version;


    public DualBlockRecordA(byte kindB, byte kindA, int code, byte sizeC, byte count, byte[] firstBlock) {
        super(12);
        this.kindB = kindB;
        this.kindA = kindA;
        this.code = code;
        this.stateA = -1;
        this.sizeC = sizeC;
        this.count = count;
        this.firstBlock = firstBlock;
        // The second block starts zeroed and matches the first block's length.
        this.secondBlock = new byte[this.firstBlock.length];
        this.timeout = -1;
        this.version = 1;
    }

    public DualBlockRecordA(byte[] data, int offset) {
        super(12);
        this.stateA = -1;
        this.timeout = -1;
        this.version = 1;
        if (data != null) {
            int pos = offset;
            this.kindB = data[pos++];
            this.kindA = data[pos++];
            // code travels as one byte, so it reads back in the range 0 to 255.
            this.code = data[pos++] & 255;
            this.stateA = data[pos++];
            this.sizeC = data[pos++];
            this.count = data[pos++];
            // Any timeout byte other than -1 means 1800; toBytes writes it back as 1.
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
        // The buffer is sized anew when the block lengths changed; else it is overwritten in place.
        if (super.buffer == null || super.buffer.length != 8 + this.firstBlock.length + this.secondBlock.length) {
            super.buffer = new byte[8 + this.firstBlock.length + this.secondBlock.length];
        }

        super.buffer[0] = this.kindB;
        super.buffer[1] = this.kindA;
        super.buffer[2] = (byte) this.code;
        super.buffer[3] = this.stateA;
        super.buffer[4] = this.sizeC;
        // The parser sizes both blocks from count, so count must equal the first block's length to
        // read back.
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
        int secondPos=8 + this.firstBlock.length;
        while (i < this.secondBlock.length) {
            super.buffer[secondPos] = this.secondBlock[i];
            ++i;
            ++secondPos;
        }

        return super.buffer;
    }
}
