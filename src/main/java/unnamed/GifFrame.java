package unnamed;

/**
 * One image of a GIF file: its descriptor, its colour table position and the place of its LZW data
 * inside the decoder's bytes.
 */
public final class GifFrame {

    private final GifDecoder decoder;
    int left;
    int top;
    int w;
    int h;
    int hasLocalTable;
    int interlaced;
    /** Entry count of the local colour table, 0 without one. */
    int localTableSize;
    int localTableOffset;
    /** Offset of the LZW minimum code size byte that starts the image data. */
    private int dataOffset;
    /** Graphic control values of the frame, or null (see GifDecoder). */
    int[] controlInfo;

    /**
     * Reads the image descriptor that starts at the decoder's pos (the 0x2c byte already read).
     */
    GifFrame(GifDecoder decoder) {
        this.decoder = decoder;
        byte[] data = decoder.data;
        int p = decoder.pos;
        this.left = ArrayUtil.readIntLE(data, p, 2);
        this.top = ArrayUtil.readIntLE(data, p + 2, 2);
        this.w = ArrayUtil.readIntLE(data, p + 4, 2);
        this.h = ArrayUtil.readIntLE(data, p + 6, 2);
        this.hasLocalTable = BitUtil.getBits(data[p + 8], 7, 1);
        this.interlaced = BitUtil.getBits(data[p + 8], 6, 1);
        this.localTableOffset = p + 9;
        if (this.hasLocalTable == 1) {
            this.localTableSize = 1 << (BitUtil.getBits(data[p + 8], 0, 3) + 1);
        }
        this.dataOffset = this.localTableOffset + this.localTableSize * 3;
    }

    /**
     * Moves the decoder's pos past the frame's local table and data sub-blocks, to the next block.
     */
    static final void skipData(GifFrame frame) {
        byte[] data = frame.decoder.data;
        int p = frame.dataOffset + 1;
        for (int size = data[p++] & 0xff; size > 0; size = data[p++] & 0xff) {
            p += size;
        }
        frame.decoder.pos = p;
    }

    /**
     * LZW-decodes the frame's data into the decoder's pixelIndices, w * h indices row after row in
     * the order they are stored.
     */
    final void decodePixels() {
        GifDecoder d = this.decoder;
        byte[] data = d.data;
        int total = this.w * this.h;
        if (d.pixelIndices == null || d.pixelIndices.length < total) {
            d.pixelIndices = new byte[total];
        }
        byte[] out = d.pixelIndices;
        short[] prefix = GifDecoder.prefixCodes;
        byte[] suffix = GifDecoder.suffixCodes;
        byte[] stack = GifDecoder.stackCodes;
        byte[] block = GifDecoder.scratchBytes;

        int minSize = data[this.dataOffset] & 0xff;
        int clear = 1 << minSize;
        int end = clear + 1;
        int available = clear + 2;
        int codeSize = minSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int old = -1;
        int first = 0;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }

        int p = this.dataOffset + 1;
        int blockLeft = 0;
        int blockPos = 0;
        int bits = 0;
        int datum = 0;
        int top = 0;
        int n = 0;
        while (n < total) {
            if (top == 0) {
                while (bits < codeSize) {
                    if (blockLeft == 0) {
                        blockLeft = data[p++] & 0xff;
                        if (blockLeft == 0) {
                            break;
                        }
                        System.arraycopy(data, p, block, 0, blockLeft);
                        p += blockLeft;
                        blockPos = 0;
                    }
                    datum |= (block[blockPos++] & 0xff) << bits;
                    bits += 8;
                    blockLeft--;
                }
                if (bits < codeSize) {
                    break;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code == end) {
                    break;
                }
                if (code == clear) {
                    codeSize = minSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    old = -1;
                    continue;
                }
                if (old == -1) {
                    stack[top++] = suffix[code];
                    old = code;
                    first = code;
                    continue;
                }
                int in = code;
                if (code >= available) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                if (available < 4096) {
                    prefix[available] = (short) old;
                    suffix[available] = (byte) first;
                    available++;
                    if ((available & codeMask) == 0 && available < 4096) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                old = in;
            }
            out[n++] = stack[--top];
        }
    }
}
