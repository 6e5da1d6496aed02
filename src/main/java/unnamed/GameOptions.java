package unnamed;

public final class GameOptions
{
	public boolean sfxEnabled = true;
	public boolean musicEnabled = true;
	public boolean vibrateEnabled = true;
	/** The hand strip shows the focused card's detail panel. */
	public boolean showDetails = true;

	/**
	 * Copied from GameCore.defaultStartValue when the object is created.
	 */
	public int startValue = GameCore.defaultStartValue;
	
	}
