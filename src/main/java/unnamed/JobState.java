/*
 * Shared per-seat state behind Job: a life count capped by maxCount, held indices in keySet, four
 * single slots (timer, listener, signal, lock) and three gates. Each slot and gate is paired with
 * an id that Job resets to -1 when empty. hasPending says whether anything is held, while
 * buildBlockers and collectIds list what is held for choosing.
 */
package unnamed;

public abstract class JobState {

    public int weight;
    public JobContext status;
    public byte slot;
    public boolean active;
    public boolean blocked;
    public boolean suspended;
    public boolean completed;
    public byte phase;
    public NodeStack stack;
    public int maxCount;
    /**
     * This is life: Job.spend lowers it, and addActions raises it but never past maxCount.
     */
    public int count;
    public IntList keySet;
    public LockRef lock;
    public int lockId;
    public ListenerRef listener;
    public int listenerId;
    public TimerRef timer;
    public int timerId;
    public SignalRef signal;
    public int signalId;
    public ItemIcon gate;
    public int gateId;
    public ItemIcon secondGate;
    public int secondGateId;
    public ItemIcon thirdGate;
    public int thirdGateId;
    public EventQueue queue;
    public int delay;
    public int rank;
    /**
     * Marks a seat out of the game. Job skips such seats when picking rescuers and returns their
     * cards to the pool in updateState.
     */
    public boolean done;
    /** The HUD draws this seat's life bar beside its portrait. */
    public boolean barVisible = true;

    public final boolean hasPending(boolean checkGates) {
        if (this.keySet.size > 0)
            return true;
        if (this.timer != null)
            return true;
        if (this.listener != null)
            return true;
        if (this.signal != null)
            return true;
        if (this.lock != null)
            return true;
        if (checkGates) {
            if (this.secondGate != null)
                return true;
            if (this.gate != null)
                return true;
            if (this.thirdGate != null)
                return true;
        }
        return false;
    }

    public final CardChoice[] buildBlockers(boolean includeGates) {
        CardChoice blockers[] = null;
        ObjectList list = new ObjectList(this.keySet.size + 6);
        // The singles are tagged 1 and the gates 2 (only when includeGates is set). Held indices
        // follow, tagged 3 and in random order, so their position does not reveal hand order.
        if (this.timer != null)
            list.add(new CardChoice(this.timerId, true, 1));
        if (this.listener != null)
            list.add(new CardChoice(this.listenerId, true, 1));
        if (this.signal != null)
            list.add(new CardChoice(this.signalId, true, 1));
        if (this.lock != null)
            list.add(new CardChoice(this.lockId, true, 1));
        if (includeGates) {
            if (this.secondGate != null)
                list.add(new CardChoice(this.secondGateId, true, 2));
            if (this.gate != null)
                list.add(new CardChoice(this.gateId, true, 2));
            if (this.thirdGate != null)
                list.add(new CardChoice(this.thirdGateId, true, 2));
        }
        int keys[] = this.keySet.toArray();
        ArrayUtil.shuffleInts(keys);
        for (int j = 0; j < keys.length; j++)
            list.add(new CardChoice(keys[j], false, 3));
        // An empty result is null, not an empty array.
        if (list.size > 0) {
            blockers = new CardChoice[list.size];
            for (int m = 0; m < list.size; m++)
                blockers[m] = (CardChoice)list.get(m);
        }
        return blockers;
    }

    public final int[] collectIds(boolean checkGates) {
        int ids[] = null;
        IntList set = new IntList(this.keySet.size + 4);
        // Lists timer, signal, lock, listener, then the held indices shuffled; gates are never
        // included. Job.retaliate and Job.reflect take ids[0], so a held single is taken before
        // any hand index.
        if (this.timer != null)
            set.add(this.timerId);
        if (this.signal != null)
            set.add(this.signalId);
        if (this.lock != null)
            set.add(this.lockId);
        if (this.listener != null)
            set.add(this.listenerId);
        if (this.keySet.size > 0) {
            int keys[] = this.keySet.toArray();
            ArrayUtil.shuffleInts(keys);
            for (int j = 0; j < keys.length; j++)
            {
                set.add(keys[j]);
            }
        }
        if (set.size > 0) {
            ids = new int[set.size];
            for (int j = 0; j < set.size; j++)
                ids[j] = set.get(j);
        }
        return ids;
    }
}
