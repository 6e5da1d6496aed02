/*
 * Forwards both constructors to BaseExtendedCommand, unchanged and with no logic.
 */
package unnamed;

public final class ExtendedCommand extends BaseExtendedCommand {

	public ExtendedCommand(byte slot, byte sourceId, int kind) {
		super(slot, sourceId, kind);
	}
	
	public ExtendedCommand(byte[] data, int offset) {
		super(data,offset);
	}

}
