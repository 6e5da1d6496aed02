package unnamed;

/**
 * Base of every message the seats exchange and the HUD shows: its type number, how long it is
 * shown (-1 = no limit), and the serialized cache that toBytes fills.
 */
public abstract class BaseMessage {

    /** Message type number, set by the subclass. */
    public final int type;
    /** Milliseconds the message is shown before it expires; -1 = no limit. */
    public int timeout;
    /** Serialized cache, allocated by toBytes. */
    protected byte[] buffer;

    protected BaseMessage(int type) {
        this.type = type;
    }

    /** The message's wire bytes. */
    public abstract byte[] toBytes();

    /**
     * Runs the message once it arrived from a peer. A message that carries no rule of its own is
     * queued on the battle view's HUD, behind what it shows.
     */
    public void act() {
        GameCore.screen.hud.show(this, true, false);
    }
}
