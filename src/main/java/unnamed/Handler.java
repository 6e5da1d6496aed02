package unnamed;

/**
 * Single-method callback for commands raised on a Screen.
 */
public interface Handler {
	
	/**
	 * Handles a command event.
	 * @param cmd the command
	 * @param screen the view on which the command occurred
	 */
	public abstract void handle(SoftKeyCommand cmd, Screen screen);
	
}
