package unnamed;

/**
 * What one seat has done within the current attack and the battle: defends (charges) and
 * counters taken in this attack, the markers an attack sets, and its turn counts.
 */
public final class JobContext {

    public int charges;
    public int counter;
    public boolean ready;
    public boolean guarded;
    public boolean counterReady;
    public boolean blocked;
    public int targetId = -1;
    public int turns;
    public int rounds;
    public boolean enabled = true;
}
