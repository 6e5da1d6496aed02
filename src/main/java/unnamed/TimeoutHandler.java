package unnamed;

/**
 * Gives a seat's default answer (a decline) when it did not answer in time, on the UI thread.
 * Without a seat it answers for whoever is asked: the seat a steal request waits on, else the
 * local seat; a peer's seat answers from its own phone.
 */
public final class TimeoutHandler implements Runnable {

    private final Job job;

    public TimeoutHandler(Job job) {
        this.job = job;
    }

    /**
     * key and msg are the pending request's queue kind and message; the answer is given once,
     * however often the scheduler polls before the UI thread runs it.
     */
    public final void handle(int key, BaseMessage msg) {
        // A peer's seat answers from its own phone, and a request no longer waiting was answered
        // another way (a card played for it): either is only forgotten.
        if (this.job != null && (this.job.slot != this.job.host.localSlot || this.job.requests().top() != msg)) {
            this.job.clearPending();
            return;
        }
        if (GameCore.display != null)
            GameCore.display.callSerially(this);
        else
            this.run();
    }

    public final void run() {
        Job seat = this.job;
        if (seat == null) {
            seat = GameCore.party;
            for (int i = 0; i < GameCore.allUnits.length; i++) {
                if (GameCore.allUnits[i].queue.currentKind() == 0x3E)
                    seat = GameCore.allUnits[i];
            }
            if (seat != GameCore.party)
                return;
        } else if (!seat.isReady()) {
            return;
        }
        seat.answer(null);
    }
}
