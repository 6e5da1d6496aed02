/*
 * Parses a GIF held in memory. The constructor checks the signature, reads the logical screen and
 * the global colour table, and walks the blocks, pairing each image with the latest graphics
 * control data while skipping its pixel data. Frames are decoded only when getNextFrame is called,
 * which draws them in order onto one canvas, clears the previous frame's area when its disposal
 * asks for it, applies transparency, and wraps to the first frame after the last. The colour table
 * and the scratch arrays are static and shared by every instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * 解析记载于内存的Gif图片；
 * 通过实例本类来获得指定Gif图片里每帧图片的RGB值
 */

public final class GifDecoder {
	byte[] data;
	int pos;
	private int width;
	private int height;
	int hasGlobalTable;
	private int globalTableBits;
	private int bgColorIndex;
	private int bgColor;
	private int globalTableSize;
	private int globalTableOffset;
	private int frameCount;
	private int frameIndex;
	private Vector frames = new Vector();
	private int lastDisposal = 0;
	private int[] dirtyRect = new int[4];
	private int disposalFill;
	private int[] canvasPixels;
	byte[] pixelIndices;
	private static int[] colorTable = new int[256];
	static final byte[] scratchBytes = new byte[256];
	static final short[] prefixCodes = new short[4096];
	static final byte[] suffixCodes = new byte[4096];
	static final byte[] stackCodes = new byte[4097];

	GifDecoder(byte[] data, byte flag) throws IOException {
		this(data);
	}

	private GifDecoder(byte[] data) throws IOException {
		this.data = data;
		pos = 0;
		parseHeader();
	}

	/** 解析Gif头 */
	private final void parseHeader() throws IOException {
		String prefix = "";
		prefix += (char) data[pos];
		prefix += (char) data[pos + 1];
		prefix += (char) data[pos + 2];

		if (!prefix.equalsIgnoreCase("GIF"))
			throw new IOException("this is not a gif image");

		prefix = "";
		prefix += (char) data[pos + 3];
		prefix += (char) data[pos + 4];
		prefix += (char) data[pos + 5];

		if (!prefix.equalsIgnoreCase("87a")
				&& !prefix.equalsIgnoreCase("89a"))
			throw new IOException("this is not a gif image");

		pos += 6;
		// After the 6-byte signature comes the 7-byte logical screen descriptor. It holds width
		// and height as little-endian 16-bit values, then a packed byte with the global table flag
		// in bit 7 and the table size in bits 0-2, then the background index; the aspect byte is
		// skipped.
		width = ArrayUtil.readIntLE(data, pos, 2);
		height = ArrayUtil.readIntLE(data, pos + 2, 2);
		hasGlobalTable = BitUtil.getBits(data[pos + 4], 7, 1);
		globalTableBits = BitUtil.getBits(data[pos + 4], 0, 3);
		bgColorIndex = data[pos + 5] & 0xff;
		pos += 7;

		if (hasGlobalTable == 1) { // 解析全局颜色表
			globalTableOffset = pos;
			// A size field n means 2^(n+1) entries of 3 bytes each; e.g. 7 gives 256 entries and
			// 768 bytes.
			globalTableSize = (1 << (globalTableBits + 1));
			pos += globalTableSize * 3;
			loadColorTable(globalTableOffset, globalTableSize);
			bgColor = colorTable[bgColorIndex];
		}

		int blockCode;
		int[] controlInfo = null;
		GifFrame curFrame;
		frameCount = 0;
		boolean terminated = false;
		// The loop stops at the 0x3b trailer; any other unknown byte is passed over one at a time.
		while (!terminated && (blockCode = data[pos++] & 0xff) != 0xffffffff) {
			switch (blockCode) {
			case 0x21: // 扩展块
				switch (data[pos++] & 0xff) {
				case 0xf9: // 图形控制扩展块
					int blockSize = data[pos++] & 0xff;
					if (blockSize != 4)
						throw new IOException(
								"parse graphics extend block error");
					controlInfo = new int[6];

					// 提取打包字段中的数据
					controlInfo[0] = BitUtil.getBits(data[pos], 5, 3);
					controlInfo[1] = BitUtil.getBits(data[pos], 2, 3);
					controlInfo[2] = BitUtil.getBits(data[pos], 1, 1);
					controlInfo[3] = BitUtil.getBits(data[pos], 0, 1);
					controlInfo[4] = ArrayUtil.readIntLE(data, pos + 1, 2) * 10;
					controlInfo[5] = ArrayUtil.readIntLE(data, pos + 3, 1);

					pos += blockSize;
					break;
				default:
					skipSubBlocks(); // 数据子块
					break;
				}
				break;
			case 0x2c: // 图像标识符
				curFrame = new GifFrame(this);
				GifFrame.skipData(curFrame);
				// controlInfo is not reset after an image, so an image without its own control
				// block reuses the previous one.
				curFrame.controlInfo = controlInfo;
				frames.addElement(curFrame);
				frameCount++;
				break;
			case 0x3b: // 文件结束符
				terminated = true;
				break;
			}
		}
	}

	private final void loadColorTable(int offset, int count) {
		int r;
		int g;
		int b;
		for (int n = 0; n < count; n++) {
			r = data[offset++] & 0xff;
			g = data[offset++] & 0xff;
			b = data[offset++] & 0xff;
			// Entries are opaque ARGB, so no real colour is 0, and getNextFrame can use 0 to mark
			// the transparent index.
			colorTable[n] = 0xff000000 | (r << 8 << 8) + (g << 8) + b;
		}
	}

	private final void skipSubBlocks() {
		// Sub-blocks are length-prefixed and end at a zero length byte; pos ends just past that
		// terminator.
		for (int size = data[pos++] & 0xff; size > 0; size = data[pos++] & 0xff) {
			pos += size;
		}
	}

	final int getWidth() {
		return width;
	}

	final int getHeight() {
		return height;
	}

	/** 回到第一帧 */
	final void rewind() {
		frameIndex = 0;
	}

	/**
	 * Returns the shared canvas array itself, so each call overwrites the pixels of the previous
	 * result.
	 */
	final int[] getNextFrame() {
		int index = frameIndex++;
		if (canvasPixels == null) {
			canvasPixels = new int[width * height];
		}
		GifFrame curFrame = (GifFrame) frames.elementAt(index);
		// If the previous frame's disposal was 2 (restore to background), its rectangle is cleared
		// below: to 0 when this frame's control data has the transparency flag, otherwise to
		// disposalFill.
		int[] controlInfo = curFrame.controlInfo;

		// clear canvas
		if (lastDisposal > 0 && lastDisposal == 2) {
			// clear rectangle only
			if (controlInfo != null && controlInfo[3] == 1) {
				for (int y = dirtyRect[1]; y < dirtyRect[3]; y++) {
					for (int x = dirtyRect[0]; x < dirtyRect[2]; x++) {
						canvasPixels[y * width + x] = 0;
					}
				}

			} else { // fill the background color
				for (int y = dirtyRect[1]; y < dirtyRect[3]; y++) {
					for (int x = dirtyRect[0]; x < dirtyRect[2]; x++) {
						canvasPixels[y * width + x] = disposalFill;
					}
				}
			}
		}

		// 输出画布
		int[] canvas = canvasPixels;

		// 读取图像描述块，存在局部颜色表则加载局部颜色表
		curFrame.decodePixels();
		if (curFrame.hasLocalTable == 1) {
			loadColorTable(curFrame.localTableOffset, curFrame.localTableSize);

		} else {
			loadColorTable(globalTableOffset, globalTableSize);
		}

		// 将透明色引索值设为零值
		int transparentIndex = 0, savedColor = 0;
		boolean hasTransparency = false;
		// The transparent palette entry is zeroed for this frame only, so its pixels fail the rgb
		// != 0 test and the canvas underneath shows through; the colour is put back after drawing.
		if (controlInfo != null && controlInfo[3] == 1) {
			hasTransparency = true;
			transparentIndex = controlInfo[5];

			// save the color
			savedColor = colorTable[transparentIndex];

			// must set alpha to zero
			colorTable[transparentIndex] = 0;
		}

		boolean interlaced = curFrame.interlaced == 1;
		int w = curFrame.w;
		int h = curFrame.h;
		int x = curFrame.left;
		int y = curFrame.top;
		int linePos = 0;
		int rgb;
		for (int r = 0; r < h; r++) {
			// interlaced rows come in four passes: 0,8,16..; 4,12..; 2,6,10..; 1,3,5..
			linePos = y + (!interlaced ? r : r < (h + 7) / 8 ? r * 8 : r < (h + 3) / 4 ? (r - (h + 7) / 8) * 8 + 4
					: r < (h + 1) / 2 ? (r - (h + 3) / 4) * 4 + 2 : (r - (h + 1) / 2) * 2 + 1);
			// Example for an interlaced frame with h 10: rows 0-1 land at offsets 0 and 8, row 2
			// at 4, rows 3-4 at 2 and 6, and rows 5-9 at 1, 3, 5, 7 and 9. Lines below the canvas
			// are dropped.
			if (linePos < height) {
				int canvasPos = linePos * width;
				int end = canvasPos + x + w;
				// Cuts the row at the canvas's right edge; n still starts at the frame row's first
				// index, so pixels past the edge are not read.
				if (canvasPos + width < end) {
					end = canvasPos + width;
				}

				int n = r * w;
				canvasPos += x;
				while (canvasPos < end) {
					rgb = colorTable[pixelIndices[n++] & 0xff];
					if (rgb != 0)
						canvas[canvasPos] = rgb;

					canvasPos++;
				}
			}
		}

		// restore the transparent color
		if (hasTransparency)
			colorTable[transparentIndex] = savedColor;

		// to prepare for next frame
		disposalFill = bgColor;
		lastDisposal = 0;
		if (controlInfo != null) {
			lastDisposal = controlInfo[1];
			// Without a local table, a background index equal to this frame's transparent index
			// makes the next disposal clear to 0 instead of to the background colour.
			if (curFrame.hasLocalTable == 0 && bgColorIndex == controlInfo[5]) {
				disposalFill = 0;
			}
		}

		// capture the rect that need update in the next frame
		dirtyRect[0] = curFrame.left;
		dirtyRect[1] = curFrame.top;
		dirtyRect[2] = curFrame.left + curFrame.w;
		dirtyRect[3] = curFrame.top + curFrame.h;

		if (frameIndex >= frameCount) {
			frameIndex = 0;
		}

		return canvasPixels;
	}

	final int getFrameDelay() {
		// Reports the delay of the frame most recently returned; after a wrap, frameIndex 0 maps
		// to the last frame. With no frames the index becomes -1 and the method throws, and a
		// frame without control data has delay 0.
		int index = frameIndex - 1 < 0 ? frameCount - 1 : frameIndex - 1;
		if (index < 0 || index >= frameCount)
			throw new IllegalArgumentException("the frame[ " + index
					+ " ]is invalid");

		int delay = 0;
		int[] ctl = ((GifFrame) frames.elementAt(index)).controlInfo;
		if (ctl != null)
			delay = ctl[4];

		return delay;
	}

}
