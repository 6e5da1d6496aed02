/*
 * Fixed three-byte message of kind, slot and index. index is written as its low byte and read back
 * unsigned, so the default -1 goes out as 0xff and comes back as 255.
 */
package unnamed;

/**
 * 三字节记录：识别码、位置和索引。
 */

public abstract class SerialRecord extends BaseMessage {
	/** 数据识别码 */
	public byte kind;
	/** 数据位置 */
	public byte slot;
	/** 记录索引 */
	public int index = -1;

	/**
	 * 构建记录数据
	 * 
	 * @param kind
	 *            数据识别码
	 * @param slot
	 *            数据位置
	 */
	public SerialRecord(byte kind, byte slot) {
		super(27);
		this.kind = kind;
		this.slot = slot;
	}

	public final byte[] toBytes() {
		// The 3-byte buffer is created once and reused by later calls.
		if (buffer == null)
			buffer = new byte[3];

		buffer[0] = kind;
		buffer[1] = slot;
		buffer[2] = (byte) index;
		return buffer;
	}

	public final void fromBytes(byte[] readBuffer, int offset) {
		if (readBuffer == null)
			return;

		kind = readBuffer[offset++];
		slot = readBuffer[offset++];
		this.index = readBuffer[offset] & 0xff;
	}
}
