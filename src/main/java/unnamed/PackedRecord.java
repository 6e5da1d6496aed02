package unnamed;

public abstract class PackedRecord extends BaseMessage
{
	public byte type;
    public byte subtype;
	
	public int[] items;
	public byte version;
	public byte columns;
	public byte rows;
	public byte revision;
	public byte layer;
	public boolean enabled;
	public int extra;
		
	public PackedRecord(byte type, byte subtype, int[] items,
        byte columns, byte rows, byte layer, boolean enabled)
		{
        super(5);

		this.type = type;
        this.subtype = subtype;
        this.items = items;
        
		this.version = 1;
		this.columns = columns;
		this.rows = rows;
		this.layer = layer;
		this.enabled = enabled;
		this.revision = 1;
        this.timeout = -1;
		}
	
	/**
	 * Wire layout is type, subtype, version, columns, rows, layer, enabled, revision, timeout
	 * flag, count, then one unsigned byte per item, all starting at pos.
	 */
	public PackedRecord(byte[] data, int pos)
		{
        super(5);

		this.version = 1;
        this.timeout = -1;
		this.revision = 1;
		if (data != null)
			{
			this.type = data[pos++];
            this.subtype = data[pos++];
			this.version = data[pos++];
			this.columns = data[pos++];
			this.rows = data[pos++];
			this.layer = data[pos++];
			this.enabled = data[pos++]==1;
			this.revision = data[pos++];
            // A timeout byte of -1 keeps the record from expiring; any other value restores the
            // 30*60 timeout.
            this.timeout = data[pos++]==-1 ? -1 : 30*60;
			int count = data[pos++] & 0xff;
			// Count is clamped to the bytes left, so a short buffer yields fewer items instead of
			// an exception, e.g. 14 bytes with count 9 at pos 10 gives 4 items.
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
	
	public byte[] toBytes()
		{
		if (this.buffer==null || this.buffer.length != 10 + this.items.length)
			{
			// Ten header bytes followed by one byte per item.
			this.buffer = new byte[10 + this.items.length];
			}
		
		this.buffer[0] = this.type;
        this.buffer[1] = this.subtype;
		this.buffer[2] = this.version;
		this.buffer[3] = this.columns;
		this.buffer[4] = this.rows;
		this.buffer[5] = this.layer;
		this.buffer[6] = (byte) (this.enabled ? 1 : 0);
		this.buffer[7] = this.revision;
        // Any finite timeout is written as 1; reading maps it back to 30*60, not to the remaining
        // time.
        this.buffer[8] = (byte) (this.timeout==-1 ? -1 : 1);
		// Count and items are stored as single bytes, so only the low 8 bits survive a round trip.
		this.buffer[9] = (byte) this.items.length;
		for (int i = 0, p=10; i < this.items.length; i++,p++)
			{
			this.buffer[p] = (byte) this.items[i];
			}
		
		return this.buffer;
		}
	
	}
