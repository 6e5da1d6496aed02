/*
 * Holds a one-byte opcode plus two lists of small integer values, and turns them to and from a
 * flat byte layout. The array constructor reads exactly the layout that toBytes writes. Both
 * constructors set the same timeout, so parsed and locally built instructions behave alike.
 */
package unnamed;

public abstract class Instruction extends BaseMessage
{
    public byte opcode;
    public int[] args;
    public int[] extra;

    public Instruction(byte opcode, int[] args)
    {
        super(39);
        this.opcode = opcode;
        this.args = args;
        timeout = 1800;
    }

    /**
     * Layout is opcode, arg count, args, extra count, extra, one byte each. Counts and values
     * are read as 0..255.
     */
    public Instruction(byte data[], int offset)
    {
        super(39);
        timeout = 1800;
        int index = offset;
        if (data != null)
        {
            opcode = data[index++];
            int count = data[index++] & 0xff;
            if (args == null)
            {
                args = new int[count];
            }
            for (int j = 0; j < count; j++)
            {
                args[j] = data[index++] & 0xff;
            }
            count = data[index++] & 0xff;
            // With an extra count of 0, extra stays null, so a parsed instruction without extras
            // writes the same bytes again.
            if (count > 0)
            {
                extra = new int[count];
                for (int j = 0; j < count; j++)
                {
                    extra[j] = data[index++] & 0xff;
                }
            }
        }
    }

    /**
     * Three bytes hold the opcode and the two counts. Example: args {5, 7} with no extra gives 5
     * bytes: opcode, 2, 5, 7, 0.
     */
    public final byte[] toBytes()
    {
        if (extra == null)
        {
            buffer = new byte[3 + args.length];
        }
        else
        {
            buffer = new byte[3 + args.length + extra.length];
        }
        buffer[0] = opcode;
        buffer[1] = (byte)args.length;
        int i = 2;
        for (int j = 0; j < args.length; j++)
        {
            buffer[i++] = (byte)args[j];
        }

        // The extra count byte is written even when extra is null.
        buffer[i++] = (byte)(extra == null ? 0 : extra.length);
        if (extra != null)
        {
            for (int j = 0; j < extra.length; j++)
            {
                buffer[i++] = (byte)extra[j];
            }
        }

        return buffer;
    }
}
