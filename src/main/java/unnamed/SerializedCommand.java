/*
 * A type-69 message body laid out as bytes by toBytes: an 8-byte header (ids, kind, state,
 * direction, speed, timeout flag, payload length), then payload, response, and either extra's
 * count and values or one 0. Example: a 3-byte payload without extra gives 9+6 = 15 bytes, with
 * the 0 at index 14. With 2 extras it gives 17 bytes, with the count at index 14.
 */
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
	 * payload must not be null; response gets the same length. state and timeout start at -1.
	 */
	public SerializedCommand(byte sourceId, byte targetId, byte kind, byte direction, byte speed, byte[] payload) {
		super(69);
		this.sourceId = sourceId;
		this.targetId = targetId;
		this.kind = kind;
		this.state = -1;
		this.direction = direction;
		this.speed = speed;
		this.payload = payload;
		this.response = new byte[payload.length];
		this.timeout = -1;
	}
	
	public final byte[] toBytes() {
		if (extra == null) {
			super.buffer = new byte[9+(payload.length*2)];
		} else {
			// The nine fixed bytes are the 8-byte header plus the trailing count or 0 byte.
			super.buffer = new byte[9+(payload.length*2)+extra.length];
		}
		int n = 0;
		super.buffer[n++] = sourceId;
		super.buffer[n++] = targetId;
		super.buffer[n++] = kind;
		super.buffer[n++] = state;
		super.buffer[n++] = direction;
		super.buffer[n++] = speed;
		// Only -1 is kept; every other timeout is sent as 1.
		super.buffer[n++] = (byte) (timeout == -1? -1 : 1);
		// Lengths above 127 wrap negative in this byte, and extra values below keep only their low
		// 8 bits.
		super.buffer[n++] = (byte) payload.length;
		for (int i = 0; i < payload.length; i++) {
			super.buffer[n++] = payload[i];
		}
		for (int i = 0; i < response.length; i++) {
			super.buffer[n++] = response[i];
		}
		if (extra != null) {
			super.buffer[n++] = (byte) extra.length;
			for (int i = 0; i < extra.length; i++) {
				super.buffer[n++] = (byte) extra[i];
			}
		} else {
			super.buffer[n] = 0;
		}
		return super.buffer;
	}

}
