/*
 * Forwards both constructors unchanged to BaseShortCommand.
 */
package unnamed;

public final class ShortCommand extends BaseShortCommand {

	public ShortCommand(byte slot, int kind, byte extra) {
		super(slot, kind, extra);
	}
	
	public ShortCommand(byte[] data, int offset) {
		super(data,offset);
	}

}
