/*
 * Holds a type byte, a variant byte and a list of codes. toBytes writes them as type, variant, a
 * count byte, then one byte per code, and fromBytes reads the same layout back.
 */
package unnamed;

public abstract class ArrayRecord extends BaseMessage {

	public byte type;
	public byte variant;
	public int[] pairs;
	public boolean[] markers;
	public int[] codes;
	
	public ArrayRecord(byte type, byte variant) {
        super(28);
        this.type = type;
        this.variant = variant;
    }

	public final byte[] toBytes() {
        int j = 0;        
        if (this.codes == null)
            this.buffer = new byte[3];
        else
            this.buffer = new byte[3 + this.codes.length];
        this.buffer[j++] = this.type;
        this.buffer[j++] = this.variant;
        if (this.codes == null) {
            // the count byte stays zero
            j++;
        } else {
            // Each code keeps only its low 8 bits: codes {5, 300} are written as 2, 5, 44, and
            // read back as 5 and 44.
            this.buffer[j++] = (byte)this.codes.length;
            for (int k = 0; k < this.codes.length; k++)
                this.buffer[j++] = (byte)codes[k];
        }
        return this.buffer;
    }
    
    public final void fromBytes(byte[] packet, int idx) {
        if (packet == null)
            return;
        this.type = packet[idx++];
        this.variant = packet[idx++];
        byte count;
        // A zero count leaves codes as it was; it is not reset to null.
        if ((count = packet[idx++]) > 0) {
            this.codes = new int[count];
            for (int k = 0; k < this.codes.length; k++)
                this.codes[k] = packet[idx++] & 0xff;
        }
    }
}
