package unnamed;

public abstract class SerializedCommand extends BaseMessage {

	public byte sourceId;
	public byte targetId;
	public byte kind;
	public byte direction;
	public byte speed;
	
	public byte state;

	public byte[] payload;
	public byte[] response;

	public int[] extra;

	/**
	 * payload must not be null; response gets the same length. state and flag start at -1.
	 */
	public SerializedCommand(byte sourceId, byte targetId, byte kind, byte direction, byte speed, byte[] direction2) {
		super(69);
		this.sourceId = sourceId;
		this.targetId = targetId;
		this.kind = kind;
		this.state = -1;
		this.direction = direction;
		this.speed = speed;
		this.payload = direction2;
		this.response = new byte[payload.length];
		this.flag = -1;
	}
	
	/**
	 * Layout is eight header bytes, then payload, response, a count byte, and extra cut to its low
	 * byte. A 3-byte payload with no extra gives 15 bytes, the last being a zero count.
	 */
	public final byte[] toBytes() {
		if (extra == null) {
			super.data = new byte[9+(payload.length*2)];
		} else {
			super.data = new byte[9+(payload.length*2)+extra.length];
		}
		int n = 0;
		super.data[n++] = sourceId;
		super.data[n++] = targetId;
		super.data[n++] = kind;
		super.data[n++] = state;
		super.data[n++] = direction;
		super.data[n++] = speed;
		super.data[n++] = (byte) (flag == -1? -1 : 1);
		super.data[n++] = (byte) payload.length;
		for (int i = 0; i < payload.length; i++) {
			super.data[n++] = payload[i];
		}
		for (int i = 0; i < response.length; i++) {
			super.data[n++] = response[i];
		}
		if (extra != null) {
			super.data[n++] = (byte) extra.length;
			for (int i = 0; i < extra.length; i++) {
				super.data[n++] = (byte) extra[i];
			}
		} else {
			super.data[n] = 0;
		}
		return super.data;
	}

}
