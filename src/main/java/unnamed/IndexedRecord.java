package unnamed;

/**
 * 可记录多个数据项的记录类。
 */

public abstract class IndexedRecord extends BaseMessage {
	/** 数据识别码 */
	public byte kind;
	/** 标志 */
	public byte flags;
	/** 一维数据数组 */
	public int[] entries;

	/**
	 * 构建
	 * 
	 * @param data
	 *            原始数据数组
	 * @param offset
	 *            原始数据数组的偏移值
	 */
	public IndexedRecord(byte[] data, int offset) {
		super(120);
		timeout = 30 * 60;

		if (data != null) {
			int pos = offset;
			kind = data[pos++];
			flags = data[pos++];
			// The count byte is read unsigned, as toBytes writes up to 255 entries.
			int size = data[pos++] & 0xff;

			if (entries == null)
				entries = new int[size];

			for (int i = 0; i < size; i++) {
				// Entries are read unsigned (0 to 255). toBytes writes them back as single bytes.
				entries[i] = data[pos++] & 0xff;
			}
		}
	}

	public final byte[] toBytes() {
		if (buffer == null || buffer.length != 3 + entries.length)
			buffer = new byte[3 + entries.length];

		buffer[0] = kind;
		buffer[1] = flags;
		buffer[2] = (byte) entries.length;
		for (int i = 0, pos = 3; i < entries.length; i++, pos++) {
			buffer[pos] = (byte) entries[i];
		}
		return buffer;
	}

}
