package unnamed;

public final class GameOptions
{
	public boolean sfxEnabled = true;
	public boolean musicEnabled = true;
	public boolean vibrateEnabled = true;

	/**
	 * Copied from GameCore.defaultStartValue when the object is created.
	 */
	public int startValue = GameCore.defaultStartValue;
	
	}
