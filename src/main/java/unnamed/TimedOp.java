/*
 * Locally built instances set a timeout of 1800, while parsed ones leave it to the base
 * constructor.
 */
package unnamed;

public final class TimedOp extends ArrayMessage
{

    public TimedOp(byte kind, int count)
    {
        super(kind, 0);
        timeout = 1800;
    }

    public TimedOp(byte data[], int offset)
    {
        super(data, offset);
    }
}
