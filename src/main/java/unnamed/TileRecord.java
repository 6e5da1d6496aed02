package unnamed;

public abstract class TileRecord extends BaseMessage
{
	public byte type;
	public byte ownerId;
	public byte level;
	public int card;
    public byte phase;
	private byte animFrame;
	public byte winnerId;

	public byte revision;
	
	public TileRecord(byte type, byte owner, byte level, int card, byte winnerId)
		{
        super(8);

		this.type = type;
		this.ownerId = owner;
		this.level = level;
		this.card = card;
        this.winnerId = winnerId;

        this.timeout = -1;
		this.animFrame = 1;
        this.phase = 0;
		this.revision = 1;
		}
	
	/**
	 * Nine-byte layout: type, ownerId, level, card, winnerId, phase, animFrame, timeout flag,
	 * revision.
	 */
	public TileRecord(byte[] data, int pos)
		{
        super(8);

        this.timeout = -1;
		this.animFrame = 1;
        this.phase = 0;
		this.revision = 1;
		
		if (data != null)
			{
			this.type = data[pos++];
			this.ownerId = data[pos++];
			this.level = data[pos++];
			// The card is unsigned in one byte, so only 0 to 255 round-trip.
			this.card = data[pos++] & 0xff;
			this.winnerId = data[pos++];
			this.phase = data[pos++];
			this.animFrame = data[pos++];
            // -1 keeps the tile from expiring; any other byte restores 30*60.
            this.timeout = data[pos++]==-1 ? -1 : 30*60;
			this.revision = data[pos];
			}
		}
	
	public final byte[] toBytes()
		{
		if (this.buffer==null)
			{
			this.buffer = new byte[9];
			}
		
		this.buffer[0] = this.type;
		this.buffer[1] = this.ownerId;
		this.buffer[2] = this.level;
		this.buffer[3] = (byte) this.card;
		this.buffer[4] = this.winnerId;
		this.buffer[5] = this.phase;
		this.buffer[6] = this.animFrame;
        // A finite timeout is written as 1, not as the time left.
        this.buffer[7] = (byte) (this.timeout==-1 ? -1 : 1);
		this.buffer[8] = this.revision;
		
		return this.buffer;
		}
	
	}
