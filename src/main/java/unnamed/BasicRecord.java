/*
 * Holds a record as a type byte, a subtype byte and a list of items, each kept as an unsigned
 * value from 0 to 255. The byte-array constructor reads the layout type, subtype, count, then one
 * byte per item, starting at pos. toBytes writes the same layout back. Both constructors set a
 * timeout of 30*60.
 */
package unnamed;

public abstract class BasicRecord extends BaseMessage
{
	public byte type;
	public byte subtype;
	
	public int[] items;
	
	public BasicRecord(byte type, byte subtype)
		{
        super(50);

		this.type = type;
        this.subtype = subtype;
        this.timeout = 30*60;
		}
	
	public BasicRecord(byte[] data, int pos)
		{
        super(50);

        this.timeout = 30*60;
		if (data != null)
			{
			this.type = data[pos++];
            this.subtype = data[pos++];
			int count = data[pos++] & 0xff;
			// The count is clamped to the bytes left after the header. For example, a count of 10
			// with only 4 bytes remaining reads 4 items.
			if (count > data.length - pos)
				{
				count = data.length - pos;
				}
			if (this.items == null)
				{
				this.items = new int[count];
				}
			for (int i = 0; i < count; i++)
				{
				this.items[i] = data[pos++] & 0xff;
				}
			}
		}
	
	public final byte[] toBytes()
		{
		// The inherited buffer is reused while the item count stays the same, so repeated calls
		// return the same array object.
		if (this.buffer==null || this.buffer.length != 3 + this.items.length)
			{
			this.buffer = new byte[3 + this.items.length];
			}
		
		this.buffer[0] = this.type;
        this.buffer[1] = this.subtype;
		this.buffer[2] = (byte) this.items.length;
		for (int i = 0, p=3; i < this.items.length; i++,p++)
			{
			this.buffer[p] = (byte) this.items[i];
			}
		
		return this.buffer;
		}
	
	}
