package unnamed;

/**
 * Per-slot job state. As a TimedTask, TaskScheduler polls it only while it is active.
 */
public final class Job extends JobState implements TimedTask {

    public FrameContext host;
    private int pendingKey;
    private BaseMessage pendingValue;
    private long elapsedMillis;
    protected long startMillis;
    private boolean pending;
    private TimeoutHandler timeoutTask;

    /**
     * Starts inactive, so nothing is scheduled until setActive(true).
     */
    public Job(FrameContext host, JobContext context, byte slot) {
        this.host = host;
        this.context = context;
        this.slot = slot;
        this.keySet = new IntList(50);
        this.queue = new EventQueue();
        this.blocked = false;
        this.suspended = false;
        this.completed = false;
        this.active = false;
        this.weight = 1;
    }
	
    /**
     * Ids return to -1 and collections are emptied. Active, blocked, weight, maxCount and slot are
     * kept, and the job is not unscheduled.
     */
    public final void reset() {
        this.phase = -1;
        this.count = -1;
        this.suspended = false;
        this.completed = false;
        this.stack = null;
        this.keySet.clear();
        this.queue.clear();
        this.queue.running = false;
        this.lock = null;
        this.lockId = -1;
        this.listener = null;
        this.listenerId = -1;
        this.signal = null;
        this.signalId = -1;
        this.timer = null;
        this.timerId = -1;
        this.gate = null;
        this.gateId = -1;
        this.thirdGate = null;
        this.thirdGateId = -1;
        this.secondGate = null;
        this.secondGateId = -1;
        this.delay = 0;
        this.rank = 0;
        this.pendingKey = 0;
        this.pendingValue = null;
        this.pending = false;
    }
	
    /**
     * Indices outside Game.items are dropped silently.
     */
    public final void addIndex(int slotIdx) {
        if (slotIdx < 0 || slotIdx >= Game.items.length)
            return;
        this.keySet.add(slotIdx);
    }

    public final void addIndices(int[] slotIds) {
        if (slotIds == null)
            return;
        for (int i = 0; i < slotIds.length; i++) {
            if (slotIds[i] < 0 || slotIds[i] >= Game.items.length)
                continue;
            this.keySet.add(slotIds[i]);
        }
    }

    /**
     * Returns true only if the index was in keySet. Only a removal that empties keySet tells the
     * host through onSlotsEmpty. A negative index returns false.
     */
    public final boolean removeIndex(int slotIdx) {
        boolean removed = false;
        if (slotIdx >= 0) {
            int position = this.keySet.remove(slotIdx);
            if (position >= 0) {
                removed = true;
                if (this.keySet.size == 0)
                    this.host.onSlotsEmpty(this.slot);
            }
        }
        return removed;
    }

    /**
     * Unlike removeIndex, this tells the host whenever keySet ends empty, even if nothing was
     * removed.
     */
    public final void removeIndices(int[] slotIds) {
        if (slotIds == null)
            return;
        for (int i = 0; i < slotIds.length; i++) {
            if (slotIds[i] < 0)
                continue;
            this.keySet.remove(slotIds[i]);
        }
        if (this.keySet.size == 0)
            this.host.onSlotsEmpty(this.slot);
    }

    /**
     * Gates are checked first, then lock, listener, timer and signal, then keySet, and only the
     * first match is cleared. Releasing lock, listener, timer or signal calls onSlotReleased;
     * clearing a gate does not.
     */
    public final boolean clearSlot(int slotIdx) {
        boolean cleared = false;
        if (slotIdx >= 0) {
            if (this.gate != null && this.gateId == slotIdx) {
                this.gate = null;
                this.gateId = -1;
                cleared = true;
            } else if (this.secondGate != null && this.secondGateId == slotIdx) {
                this.secondGate = null;
                this.secondGateId = -1;
                cleared = true;
            } else if (this.thirdGate != null && this.thirdGateId == slotIdx) {
                this.thirdGate = null;
                this.thirdGateId = -1;
                cleared = true;
            } else if (this.lock != null && this.lockId == slotIdx) {
                this.lock = null;
                this.lockId = -1;
                this.host.onSlotReleased(this.slot);
                cleared = true;
            } else if (this.listener != null && this.listenerId == slotIdx) {
                this.listener = null;
                this.listenerId = -1;
                this.host.onSlotReleased(this.slot);
                cleared = true;
            } else if (this.timer != null && this.timerId == slotIdx) {
                this.timer = null;
                this.timerId = -1;
                this.host.onSlotReleased(this.slot);
                cleared = true;
            } else if (this.signal != null && this.signalId == slotIdx) {
                this.signal = null;
                this.signalId = -1;
                this.host.onSlotReleased(this.slot);
                cleared = true;
            } else {
                cleared = this.removeIndex(slotIdx);
            }
        }
        return cleared;
    }

    public final void clearSlots(int[] slotIds) {
        if (slotIds == null)
            return;
        for (int i = 0; i < slotIds.length; i++)
            this.clearSlot(slotIds[i]);
    }

    /**
     * Returns every held id (gates, lock, listener, timer, signal, then keySet) and empties them
     * all. onSlotReleased fires once per non-gate reference; onSlotsEmpty is never called.
     */
    public final int[] drainIndices() {
        IntList drained = new IntList();
        if (this.gate != null) {
            drained.add(this.gateId);
            this.gate = null;
            this.gateId = -1;
        }
        if (this.secondGate != null) {
            drained.add(this.secondGateId);
            this.secondGate = null;
            this.secondGateId = -1;
        }
        if (this.thirdGate != null) {
            drained.add(this.thirdGateId);
            this.thirdGate = null;
            this.thirdGateId = -1;
        }
        if (this.lock != null) {
            drained.add(this.lockId);
            this.lock = null;
            this.lockId = -1;
            this.host.onSlotReleased(this.slot);
        }
        if (this.listener != null) {
            drained.add(this.listenerId);
            this.listener = null;
            this.listenerId = -1;
            this.host.onSlotReleased(this.slot);
        }
        if (this.timer != null) {
            drained.add(this.timerId);
            this.timer = null;
            this.timerId = -1;
            this.host.onSlotReleased(this.slot);
        }
        if (this.signal != null) {
            drained.add(this.signalId);
            this.signal = null;
            this.signalId = -1;
            this.host.onSlotReleased(this.slot);
        }
        for (int i = 0; i < this.keySet.size; i++)
            drained.add(this.keySet.get(i));
        this.keySet.clear();
        return drained.toArray();
    }

    /**
     * Only a real change schedules or unschedules, so repeating the same value does nothing.
     */
    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            if (this.active)
                TaskScheduler.schedule(this);
            else
                TaskScheduler.unschedule(this);
        }
    }

    /**
     * Synchronized because the scheduler thread reads these fields in checkTimeout. The timeout is
     * measured from the start time taken here.
     */
    public final synchronized void setPending(int listenerId, BaseMessage msg) {
        this.host.markBusy();
        this.startMillis = System.currentTimeMillis();
        this.pending = true;
        this.pendingKey = listenerId;
        this.pendingValue = msg;
    }

    public final synchronized void clearPending() {
        this.pending = false;
        this.pendingKey = 0;
        this.pendingValue = null;
    }

    /**
     * Runs the handler on every poll once Game.requestTimeout has passed with a nonzero key, until
     * clearPending runs. The handler is created once and reused.
     */
    public final synchronized void checkTimeout() {
        this.elapsedMillis = System.currentTimeMillis() - this.startMillis;
        if (this.elapsedMillis >= Game.requestTimeout && this.pendingKey != 0) {
            if (this.timeoutTask == null)
                this.timeoutTask = new TimeoutHandler(this);
            this.timeoutTask.handle(this.pendingKey, this.pendingValue);
        }
    }

    /**
     * The scheduler calls checkTimeout only when this returns true.
     */
    public final boolean isReady() {
        if (this.pending && this.active && !this.completed)
            return true;
        return false;
    }
}
