/*
 * Builds a two-frame animated GIF byte by byte in one shared stream and checks what GifDecoder
 * makes of it: canvas size, the ARGB pixels of each frame, the delays, and the loop back to the
 * first frame. Every helper appends to `out`, so the calls must follow the GIF layout order:
 * header, color table, extension, descriptor, image data, trailer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.Test;

public class GifDecoderTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void bytes(int... values) {
        for (int v : values) {
            out.write(v);
        }
    }

    private void colors(int[] rgbs) {
        for (int c : rgbs) {
            bytes(c >> 16 & 0xff, c >> 8 & 0xff, c & 0xff);
        }
    }

    /** Writes the image data: LZW codes growing from minSize + 1 bits, in sub-blocks. */
    private void lzw(int minSize, int[] px) {
        ByteArrayOutputStream codes = new ByteArrayOutputStream();
        Hashtable<Integer, Integer> table = new Hashtable<Integer, Integer>();
        // Codes below clear are the pixel values, clear + 1 ends the data, and new entries start
        // at clear + 2. For minSize 2 that gives clear 4, end 5, first entry 6 and a starting
        // width of 3 bits.
        int clear = 1 << minSize, next = clear + 2, size = minSize + 1, acc = 0, bits = 0;
        int[] emit = new int[px.length + 2];
        int[] sizes = new int[px.length + 2];
        int count = 0;
        emit[count] = clear;
        sizes[count++] = size;
        int w = px[0];
        for (int i = 1; i <= px.length; i++) {
            // The key packs the current prefix code with the next pixel. Past the last pixel the
            // lookup is skipped, so the final prefix is always emitted.
            Integer known = i < px.length ? table.get(w << 8 | px[i]) : null;
            if (known != null) {
                w = known;
                continue;
            }
            emit[count] = w;
            sizes[count++] = size;
            // Once the next entry number no longer fits, the width grows. For example, next 8 with
            // size 3 becomes 4 bits.
            if (next >= 1 << size) {
                size++;
            }
            if (i < px.length) {
                table.put(w << 8 | px[i], next++);
                w = px[i];
            }
        }
        emit[count] = clear + 1;
        sizes[count++] = size;
        for (int i = 0; i < count; i++) {
            // Codes are packed least significant bit first, and each full byte is flushed as it
            // fills.
            acc |= emit[i] << bits;
            for (bits += sizes[i]; bits >= 8; bits -= 8, acc >>= 8) {
                codes.write(acc & 0xff);
            }
        }
        if (bits > 0) {
            codes.write(acc);
        }
        byte[] b = codes.toByteArray();
        bytes(minSize);
        // The data goes out in sub-blocks of at most 255 bytes, each after its length byte, and a
        // zero length closes them.
        for (int p = 0; p < b.length; p += 255) {
            int n = Math.min(255, b.length - p);
            bytes(n);
            out.write(b, p, n);
        }
        bytes(0);
    }

    @Test
    public void decodesInterlacedAndTransparentFramesWithDelays() throws Exception {
        int[] global = {0x000000, 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0x00ffff, 0xff00ff, 0x808080};
        int[] local = {0x102030, 0x405060, 0x708090, 0xa0b0c0};
        // frame 1: 3x8, global table, interlaced rows (0, 4, 2, 6, 1, 3, 5, 7), 50 ms
        bytes('G', 'I', 'F', '8', '9', 'a', 3, 0, 8, 0, 0x82, 0, 0);
        colors(global);
        // The packed byte 0 sets no transparency, and the delay of 5 hundredths is 50 ms.
        bytes(0x21, 0xf9, 4, 0, 5, 0, 0, 0);
        // The 0x40 flag marks the frame as interlaced.
        bytes(0x2c, 0, 0, 0, 0, 3, 0, 8, 0, 0x40);
        int[] order = {0, 4, 2, 6, 1, 3, 5, 7};
        int[] px = new int[24];
        // Stream row r holds display row order[r], so after deinterlacing each pixel is (x + y) %
        // 8, as checked below.
        for (int r = 0; r < 8; r++) {
            for (int x = 0; x < 3; x++) {
                px[r * 3 + x] = (x + order[r]) % 8;
            }
        }
        lzw(3, px);
        // frame 2: 2x3 at (1, 2), local table, index 2 transparent, 70 ms
        bytes(0x21, 0xf9, 4, 1, 7, 0, 2, 0);
        // The frame sits at (1, 2) with size 2x3, and 0x81 adds a local table of 4 entries.
        bytes(0x2c, 1, 0, 2, 0, 2, 0, 3, 0, 0x81);
        colors(local);
        lzw(2, new int[]{0, 0, 0, 0, 1, 2});
        bytes(0x3b);

        GifDecoder gif = new GifDecoder(out.toByteArray(), (byte) 0);
        assertEquals(3, gif.getWidth());
        assertEquals(8, gif.getHeight());
        int[] canvas = gif.getNextFrame();
        assertEquals(50, gif.getFrameDelay());
        int[] expected = new int[24];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 3; x++) {
                expected[y * 3 + x] = 0xff000000 | global[(x + y) % 8];
                assertEquals(expected[y * 3 + x], canvas[y * 3 + x]);
            }
        }

        canvas = gif.getNextFrame();
        assertEquals(70, gif.getFrameDelay());
        int[] frame2 = {0, 0, 0, 0, 1, 2};
        for (int i = 0; i < 6; i++) {
            // Frame index i maps to canvas row 2 + i / 2, column 1 + i % 2. For i = 5 that is row
            // 4, column 2, at 14. A transparent pixel keeps the first frame's color.
            int at = (2 + i / 2) * 3 + 1 + i % 2;
            expected[at] = frame2[i] == 2 ? expected[at] : 0xff000000 | local[frame2[i]];
        }
        for (int i = 0; i < 24; i++) {
            assertEquals("pixel " + i, expected[i], canvas[i]);
        }

        // the frames loop: the first one comes again
        gif.getNextFrame();
        assertEquals(50, gif.getFrameDelay());
    }
}
