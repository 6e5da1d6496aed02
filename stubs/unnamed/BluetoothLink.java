package unnamed;

/**
 * Stand-in for the Bluetooth link to the other phones, which this machine lacks: it keeps every
 * packet sent, in order, and delivers a peer's packet into the receive path.
 */
public final class BluetoothLink {

    /** The packets sent, oldest first. */
    public final ObjectList sent = new ObjectList();

    public final void send(byte[] bytes) {
        this.sent.add(bytes);
    }

    /**
     * A packet arrives from a peer.
     */
    public final void deliver(byte[] bytes) {
        NetworkManager.instance().receive(bytes);
    }
}
