/*
 * Static helpers used by other classes. They cover a clock-seeded Random for random ints and
 * in-place shuffles, and little-endian packing of up to four bytes into an int and back, which
 * GifDecoder uses for header fields. They also cover nearest-neighbour scaling of pixel arrays,
 * splitting text or index arrays into lines by measured width, colour gradients, and mapping
 * digits to frame numbers. Two MIDP drawing helpers draw a translucent shade and a tiled image.
 * Nothing is kept between calls except the shared Random and the shade colour cache, which is
 * built on first use.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 数组工具类
 */

public final class ArrayUtil {
	// 位掩板
	private static final int[] channelMasks = { 0x000000ff, 0x0000ff00,
			0x00ff0000, 0xff000000 };
	public static final Vector sharedList = new Vector();
	/**
	 * Seeded from the clock once at class load and shared by randomInt and both shuffles, so the
	 * sequences differ from run to run.
	 */
	public static final Random random = new Random(System.currentTimeMillis());

	/**
	 * 
	 * @param v
	 *            随机数上限
	 * @return [0,v)之间的随机数
	 */
	public static final int randomInt(int v) {
		// nextInt throws IllegalArgumentException when v is zero or negative.
		return random.nextInt(v);
	}
	
	/**
	 * 将数组独立随机排列
	 * 
	 * @param ints
	 */
	public static final void shuffleInts(int[] ints) {
		int swaps = 0, first = 0, second = 0;
		// Makes eight random swap attempts per element, e.g. 40 for a 5-element array, and skips
		// attempts that pick the same index twice; an empty array gives zero attempts, so
		// nextInt(0) is never reached.
		swaps = ints.length << 3;
		for (int n = 0; n < swaps; n++) {
			first = random.nextInt(ints.length);
			second = random.nextInt(ints.length);
			if (first != second) {
				int tmp = ints[first];
				ints[first] = ints[second];
				ints[second] = tmp;
			}
		}
	}

	/**
	 * 将数组独立随机排列
	 * 
	 * @param bytes
	 */
	public static final void shuffleBytes(byte[] bytes) {
		int swaps = 0, first = 0, second = 0;
		// Same scheme as shuffleInts: length shifted left by 3 attempts, and an empty array skips
		// the loop.
		swaps = bytes.length << 3;
		for (int n = 0; n < swaps; n++) {
			first = random.nextInt(bytes.length);
			second = random.nextInt(bytes.length);
			if (first != second) {
				byte tmp = bytes[first];
				bytes[first] = bytes[second];
				bytes[second] = tmp;
			}
		}
	}

	/**
	 * Writes the low bytesCount bytes of value, least significant first; e.g. 0x1234 with
	 * bytesCount 2 gives buffer[offset] = 0x34 and buffer[offset + 1] = 0x12, and the higher bytes
	 * of value are dropped.
	 */
	public static final void writeIntLE(int value, byte[] buffer, int offset,
			int bytesCount) {
		int shift = 0;
		for (int n = 0; n < bytesCount; n++) {
			buffer[n + offset] = (byte) (value >>> shift);
			shift += 8;
		}
	}

	/**
	 * Inverse of writeIntLE; bytesCount must be at most 4, the length of channelMasks, or the mask
	 * lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static final int readIntLE(byte[] buffer, int offset, int bytesCount) {
		int value = 0, shift = 0;
		for (int n = 0; n < bytesCount; n++) {
			// The mask stops a negative byte's sign extension from spilling into higher bytes:
			// (byte) 0xF0 << 8 is 0xFFFFF000, and channelMasks[1] cuts it to 0xF000.
			value |= (buffer[offset + n] << shift) & channelMasks[n];
			shift += 8;
		}

		return value;
	}

	/**
	 * 使用各行重采样算法用于实现图片最近邻采样，
	 * 
	 * @param src
	 *            源图片的数据数组
	 * @param oldWidth
	 *            源图片的宽度
	 * @param oldHeight
	 *            源图片的高度
	 * @param result
	 *            结果数组
	 * @param newWidth
	 *            结果数组对应图片的宽度
	 * @param newHeight
	 *            结果数组对应图片的高度
	 */
	public static final void resampleRows(int[] src, int oldWidth,
			int oldHeight, int[] result, int newWidth, int newHeight) {
		// rows[d] and cols[d] will hold the source row and column chosen for destination row or
		// column d; src is read row-major, and result must already hold newWidth * newHeight
		// entries.
		int rows[] = new int[newHeight];
		int cols[] = new int[newWidth];
		int srcCol, srcRow;
		int dstRow;
		int oldChange, newChange;
		int range;

		srcRow = 0;
		dstRow = 0;
		oldChange = newChange = 0;
		// Each step adds both heights to their accumulators, and each counter advances when its
		// accumulator passes the larger size, which spreads the source rows evenly; e.g. oldHeight
		// 2 and newHeight 4 give range 4 and rows = {0, 0, 1, 1}.
		range = (oldHeight > newHeight) ? oldHeight : newHeight;
		for (int n = 0; n <= range; n++) {
			// Store the source row number.
			rows[dstRow] = srcRow;
			oldChange += oldHeight;
			newChange += newHeight;

			if (oldChange > range) {
				oldChange -= range;
				srcRow++;
			}
			if (newChange > range) {
				newChange -= range;
				dstRow++;
			}
		}

		int column;
		int dstCol;
		int oldColChange, newColChange;

		srcCol = 0;
		dstCol = 0;
		oldColChange = newColChange = 0;
		// Columns use the same accumulator walk as rows, over the larger of the two widths.
		range = (oldWidth > newWidth) ? oldWidth : newWidth;
		for (column = 0; column <= range; column++) {
			// Store the source column number.
			cols[dstCol] = (short) srcCol;

			oldColChange += oldWidth;
			newColChange += newWidth;

			if (oldColChange > range) {
				oldColChange -= range;
				srcCol++; // Go on to next column
			}
			if (newColChange > range) {
				newColChange -= range;
				dstCol++;
			}
		}

		int count = 0;
		int index;
		int lastSrcRow;

		srcRow = 0;
		// result y loop
		lastSrcRow = -1;
		for (int r = 0; r < newHeight; r++) {
			// A destination row mapped to the same source row as the row above is copied from that
			// finished result row instead of being sampled again, which happens for each repeated
			// row when enlarging.
			if (lastSrcRow == rows[r]) {
				System.arraycopy(result, count - newWidth, result, count,
						newWidth);

			} else {
				index = 0;
				// result x loop
				for (int c = 0; c < newWidth; c++) {
					result[count + index] = src[srcRow + cols[c]];
					index++;
				}
				srcRow += (rows[r] - lastSrcRow) * oldWidth;
			}
			lastSrcRow = rows[r];
			count += newWidth;
		}
	}

	public final static boolean containsPoint(int x, int y, int width,
			int height, int px, int py) {
		// Both edges are inclusive, so a box at x 0 with width 10 accepts px from 0 to 10, eleven
		// positions.
		if (px < x || px > x + width || py < y || py > y + height)
			return false;

		return true;
	}

	/**
	 * 将一段字符串分割成各行
	 * 
	 * @param text
	 *            需要换行的字符串
	 * @param width
	 *            换行最大宽度
	 * @param font
	 *            所用字体
	 * @return 各行的字符串
	 */
	public final static String[] wrapText(String text, int width, Font font) {
		// Lines break at each '\n' and wherever the summed character widths pass width. A '\n'
		// right after another break adds an empty string, a '\n' at the very end adds no trailing
		// empty line, and empty text gives an empty array.
		String[] value = null;
		Vector list = new Vector();
		int wrapWidth = 0, wordBegin = 0;
		for (int i = 0, size = text.length(); i < size;) {
			if (text.charAt(i) == '\n') {
				if (wordBegin != i)
					list.addElement(text.substring(wordBegin, i));
				else
					list.addElement("");

				wrapWidth = 0;
				i++;
				wordBegin = i;
				continue;
			}

			// Example with width 10, 4-pixel characters and "abcd": the sum reaches 12 at 'c', so
			// "ab" is emitted, and 'c' is measured again as the start of "cd", which ends the text
			// and is added whole.
			wrapWidth += font.charWidth(text.charAt(i));
			if (i != text.length() - 1) {
				// The character that overflows is left for the next line, which starts with it; a
				// line's first character always stays on it, however wide.
				if (wrapWidth > width && i > wordBegin) {
					wrapWidth = 0;
					list.addElement(text.substring(wordBegin, i));
					wordBegin = i;
				} else {
					i++;
				}
			} else {
				// On the last character an overflow still emits the pending part first; the loop
				// then visits the same index again, and the else branch adds the final line.
				if (wrapWidth > width && i > wordBegin) {
					wrapWidth = 0;
					list.addElement(text.substring(wordBegin, i));
					wordBegin = i;
				} else {
					list.addElement(text.substring(wordBegin, size));
					break;
				}
			}

		} // end loop for

		int li = 0;
		value = new String[list.size()];
		for (; li < value.length; li++) {
			value[li] = (String) list.elementAt(li);
		}

		return value;
	}

	/**
	 * 将一段字体表的引索值分割成各行，-1表示换行
	 * 
	 * @param indices
	 *            需要换行的索引值
	 * @param width
	 *            换行最大宽度
	 * @param measurer
	 *            字体表宽高度测量
	 * @return 各行的字符串所对应的索引值
	 */
	public final static int[][] wrapIndices(int[] indices, int width,
			TextMeasurer measurer) {
		// Same walk as wrapText, with -1 as the line break and measurer.width() as the width of
		// each entry; that call takes no index, so every entry counts with the same width. A break
		// with nothing before it is stored as the one-element line {-1}, not as an empty array.
		int[][] value = null;
		Vector list = new Vector();
		int wrapWidth = 0, wordBegin = 0;
		for (int i = 0, size = indices.length; i < size;) {
			if (indices[i] == -1) {
				if (wordBegin != i) {
					int[] data = new int[i - wordBegin];
					System.arraycopy(indices, wordBegin, data, 0, data.length);
					list.addElement(data);

				} else {
					int[] data = new int[1];
					data[0] = -1;
					list.addElement(data);
				}

				wrapWidth = 0;
				// Moves past the -1 so it is not copied into the next line.
				wordBegin = ++i;
				continue;
			}

			wrapWidth += measurer.width();
			if (i != indices.length - 1) {
				if (wrapWidth > width && i > wordBegin) {
					wrapWidth = 0;
					// 添加分割好的数据
					int[] data = new int[i - wordBegin];
					System.arraycopy(indices, wordBegin, data, 0, data.length);
					list.addElement(data);

					wordBegin = i;
				} else {
					i++;
				}
			} else {
				if (wrapWidth > width && i > wordBegin) {
					wrapWidth = 0;

					int[] data = new int[i - wordBegin];
					System.arraycopy(indices, wordBegin, data, 0, data.length);
					list.addElement(data);

					wordBegin = i;
				} else {
					int[] data = new int[size - wordBegin];
					System.arraycopy(indices, wordBegin, data, 0, data.length);
					list.addElement(data);
					break;
				}
			}

		} // end loop for

		int li = 0;
		value = new int[list.size()][];
		for (; li < value.length; li++) {
			value[li] = (int[]) list.elementAt(li);
		}

		return value;
	}

	/**
	 * 生成两个颜色之间的渐变数列
	 * 
	 * @param from
	 *            起始颜色
	 * @param to
	 *            结束颜色
	 * @param size
	 *            渐变的长度
	 * @return 需生成的颜色序列
	 */
	public final static int[] gradientColors(int from, int to, int size) {
		// A size of 0 or 1 still returns the single entry from.
		if (size <= 1)
			return new int[] { from };

		int[] values = new int[size];
		int rb = (from >>> 16) & 0xff, gb = (from >>> 8) & 0xff, bb = from & 0xff, re, ge, be, rc, gc, bc, rd, gd, bd;

		re = (to >>> 16) & 0xff;
		ge = (to >>> 8) & 0xff;
		be = to & 0xff;
		// Steps are fixed point with 8 fraction bits, and subtraction binds tighter than <<, so
		// this is (re - rb) * 256 / (size - 1); e.g. blue 0 to 255 over size 3 gives bc 32640 and
		// blues 0, 127, 255.
		rc = (re - rb << 8) / (size - 1);
		gc = (ge - gb << 8) / (size - 1);
		bc = (be - bb << 8) / (size - 1);

		rd = rb << 8;
		gd = gb << 8;
		bd = bb << 8;
		// Only the first entry keeps the top byte of from; the computed entries have it zero,
		// because each channel is masked into the low 24 bits.
		values[0] = from;
		for (int i = 1; i < size; i++) {
			rd += rc;
			gd += gc;
			bd += bc;
			values[i] = (rd << 8) & 0x00ff0000;
			values[i] |= (gd & 0x0000ff00);
			values[i] |= (bd >>> 8);
		}

		return values;
	}

	/**
	 * Maps each decimal digit d of value to 0xe46 + d * 0x12 and, for a negative value, puts 0xe10
	 * first; e.g. 25 gives {0xe6a, 0xea0}.
	 */
	public final static int[] numberToFrames(long value) {
		String string = null;
		int[] frames = null;
		if (value < 0) {
			// Long.MIN_VALUE negates to itself, so its '-' reaches parseInt, which throws
			// NumberFormatException.
			frames = new int[(string = (-value + "")).length() + 1];
			frames[0] = 0xe10;

			for (int i = 1; i < frames.length; i++) {
				frames[i] = Integer
						.parseInt((string.charAt(i - 1)) + "");
				frames[i] = 0xe46 + frames[i] * 0x12;
			}

		} else {
			frames = new int[(string = (value + "")).length()];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = Integer
						.parseInt((string.charAt(i)) + "");
				frames[i] = 0xe46 + frames[i] * 0x12;
			}
		}

		return frames;
	}

	/**
	 * 连接两个整形数组为一个新的数组
	 * 
	 * @param a
	 * @param b
	 * @return 重组后的数组
	 */
	public final static int[] concatInts(int[] a, int[] b) {
		// The elements of a come first, then those of b; either array may be empty, but a null one
		// throws on .length.
		int[] result = new int[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/**
	 * 将一个二维数组正规化为单纯的一维数组
	 * 
	 * @param data
	 *            Vector对象，由二维数组的各行对应的一维数组组成
	 * @return 二维数组的等量一维数组。
	 */
	public final static int[] flattenArrays(Vector data) {
		int[] flat = null;
		int[] item = null;
		int size = 0, pos = 0;
		// The first pass sums the lengths so the result is allocated once; every element must be
		// an int[], or the cast throws ClassCastException.
		for (int i = 0, s = data.size(); i < s; i++) {
			size += ((int[]) data.elementAt(i)).length;
		}

		flat = new int[size];
		item = null;
		pos = 0;
		for (int i = 0, s = data.size(); i < s; i++) {
			item = (int[]) data.elementAt(i);
			System.arraycopy(item, 0, flat, pos, item.length);
			pos += item.length;
		}

		return flat;
	}

	/**
	 * Maps a width, as its decimal string, to a row of that many 0x88000000 pixels (black with
	 * alpha 0x88); drawShade builds it on first use.
	 */
	private static Hashtable colorCache;

	/**
	 * 在矩形区域内绘制一个标准的阴影效果条<br>
	 * 按宽度将颜色数组缓存于Hashtable中
	 * 
	 * @param g
	 *            Graphics对象，提供用于绘图的基本方法
	 * @param x
	 *            阴影条的左上角X坐标
	 * @param y
	 *            阴影条的左上角Y坐标
	 * @param width
	 *            阴影条的宽度
	 * @param height
	 *            阴影条的高度
	 */
	public final static void drawShade(Graphics g, int x, int y, int width,
			int height) {
		if (colorCache == null)
			colorCache = new Hashtable();

		int[] rgbs = (int[]) colorCache.get(width + "");
		// 缓存处理
		if (rgbs == null) {
			rgbs = new int[width];
			for (int i = 0; i < width; i++) {
				rgbs[i] = 0x88000000;
			}

			colorCache.put(width + "", rgbs);
		}

		for (int i = 0; i < height; i++) {
			// The same cached row is drawn once per line with processAlpha true, so the shade
			// blends over what is already drawn; a height of 0 draws nothing.
			g.drawRGB(rgbs, 0, width, x, y + i, width, 1, true);
		}

	}

	public final static void drawTiled(Image img, Graphics g, int x, int y,
			int width, int height) {
		// When the image already covers the area, one drawRegion of its top-left corner is enough
		// and the clip is left alone.
		if (width <= img.getWidth() && height <= img.getHeight()) {
			g.drawRegion(img, 0, 0, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
			return;
		}

		// Save the old clip
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();

		// The clip trims the last row and column of copies, which may overhang the area; setClip
		// replaces the caller's clip, which is why it is saved first and restored at the end.
		g.setClip(x, y, width, height);

		int imageWidth = img.getWidth();
		int imageHeight = img.getHeight();
		// Number of image copies needed to cover
		int numberOfXCopies = ((width - 1) / imageWidth) + 1;
		int numberOfYCopies = ((height - 1) / imageHeight) + 1;

		for (int w = 0; w < numberOfXCopies; w++) {
			for (int h = 0; h < numberOfYCopies; h++) {
				g.drawImage(img, x + w * imageWidth, y + h * imageHeight, Graphics.TOP | Graphics.LEFT);
			}
		}

		// Reset clip
		g.setClip(cx, cy, cw, ch);
	}
}
