package unnamed;

public abstract class TileRecord extends BaseMessage
{
	public byte type;
	public byte ownerId;
	public byte level;
	public int hitPoints;
    public byte facing;
	private byte animFrame;
	public byte team;

	public byte revision;
	
	public TileRecord(byte type, byte owner, byte level, int health, byte team)
		{
        super(8);

		this.type = type;
		this.ownerId = owner;
		this.level = level;
		this.hitPoints = health;
        this.team = team;

        this.timeout = -1;
		this.animFrame = 1;
        this.facing = 0;
		this.revision = 1;
		}
	
	/**
	 * Nine-byte layout: type, ownerId, level, hitPoints, team, facing, animFrame, timeout flag,
	 * revision.
	 */
	public TileRecord(byte[] data, int pos)
		{
        super(8);

        this.timeout = -1;
		this.animFrame = 1;
        this.facing = 0;
		this.revision = 1;
		
		if (data != null)
			{
			this.type = data[pos++];
			this.ownerId = data[pos++];
			this.level = data[pos++];
			// Hit points are unsigned in one byte, so only 0 to 255 round-trip.
			this.hitPoints = data[pos++] & 0xff;
			this.team = data[pos++];
			this.facing = data[pos++];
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
		this.buffer[3] = (byte) this.hitPoints;
		this.buffer[4] = this.team;
		this.buffer[5] = this.facing;
		this.buffer[6] = this.animFrame;
        // A finite timeout is written as 1, not as the time left.
        this.buffer[7] = (byte) (this.timeout==-1 ? -1 : 1);
		this.buffer[8] = this.revision;
		
		return this.buffer;
		}
	
	}
