package unnamed;

/**
 * The one battle engine: the seats, the local seat's queue, the card pool dealt from the card
 * table, and the records the rules keep. The start creates it once.
 */
public final class FrameContext {

    /** Cards on the table: 4 groups, each with the attack cards, the armour kinds and the others. */
    private static final int CARD_COUNT = 80;
    /** Cards dealt to each seat at the start. */
    private static final int HAND_SIZE = 4;
    /** Life each seat starts with. */
    private static final int START_LIFE = 4;

    public final Job[] jobs;
    public final EventQueue queue;
    public final byte localSlot;
    public final IndexAllocator deck;
    /** Receives the ids moved off a seat. */
    public final Job gate;
    public final IntList rejected = new IntList();
    public final LinkTable links = new LinkTable();
    /** The cards played in the battle. */
    public final EffectTracker effects = new EffectTracker();
    /** The seat whose turn it is. */
    public Job turn;

    /**
     * Builds the card table, the seats with their heroes and life, the card pool and the dealt
     * hands, and points GameCore at them. Seats alternate between two factions, and each is
     * active, so a request it leaves unanswered times out.
     */
    public FrameContext(int seatCount, byte localSlot) {
        GameCore.battle = this;
        GameCore.itemTypes = buildCards();
        this.jobs = new Job[seatCount];
        GameCore.units = new ObjectList(seatCount);
        for (int i = 0; i < seatCount; i++) {
            Job job = new Job(this, new JobContext(), (byte) i);
            job.reset();
            job.stack = new NodeStack(0, i % 2, (byte) i);
            job.maxCount = START_LIFE;
            job.count = START_LIFE;
            job.setActive(true);
            this.jobs[i] = job;
            GameCore.units.add(job);
        }
        GameCore.allUnits = this.jobs;
        GameCore.party = this.jobs[localSlot];
        this.queue = GameCore.party.queue;
        this.localSlot = localSlot;
        this.turn = this.jobs[0];
        this.gate = new Job(this, new JobContext(), (byte) -1);
        this.deck = new IndexAllocator();
        this.deck.releaseFlagged(new boolean[] {true, true, true, true});
        for (int i = 0; i < seatCount; i++)
            this.jobs[i].addIndices(this.draw(HAND_SIZE));
    }

    /**
     * The card table: in each group of 20, ten attack cards (every fifth of level 0), one armour
     * card of each phase 0..3, one weapon of kind 4, one of each skill slot, and the rest plain
     * cards of kind 1.
     */
    private static ItemIcon[] buildCards() {
        ItemIcon[] cards = new ItemIcon[CARD_COUNT];
        for (int id = 0; id < CARD_COUNT; id++) {
            int group = id / 20;
            int n = id % 20;
            if (n < 10)
                cards[id] = new UnitStats(id, group, n % 5 == 0 ? 0 : 1);
            else if (n < 14)
                cards[id] = new TimerRef(id, group, n - 10);
            else if (n == 14)
                cards[id] = new LockRef(id, 4, group);
            else if (n == 15)
                cards[id] = new ListenerRef(id, group);
            else if (n == 16)
                cards[id] = new SignalRef(id, group);
            else
                cards[id] = new ItemIcon(id, 1, group);
        }
        return cards;
    }

    /**
     * Takes count cards from the pool, reshuffling the used ones in when the pool runs short;
     * -1 stands for a card the pool could not give.
     */
    public final int[] draw(int count) {
        try {
            if (this.deck.needsRecycle(count))
                this.deck.recycleAll();
        } catch (GameException e) {
            // fewer cards than asked are left: the missing ones come back as -1
        }
        return this.deck.takeFreeArray(count);
    }

    /**
     * A seat has a request pending: the local queue is busy until it is answered.
     */
    public final void markBusy() {
        this.queue.running = true;
    }

    /**
     * A seat's hand ran empty: holding nothing at all, it is suspended.
     */
    public final void onSlotsEmpty(byte slot) {
        this.jobs[slot].suspended = !this.jobs[slot].hasPending(true);
    }

    /**
     * A seat gave up an equipped card: holding nothing at all, it is suspended.
     */
    public final void onSlotReleased(byte slot) {
        this.onSlotsEmpty(slot);
    }

    /**
     * The target seat is asked to answer the actor's card value; the action on top of the local
     * queue waits under kind for the answer. False, with nothing asked, when the seat is out or
     * holds no card to answer with.
     */
    public final boolean tryPerform(byte actor, byte target, byte kind, int value) {
        Job seat = this.jobs[target];
        if (seat.done || seat.keySet.size == 0)
            return false;
        this.queue.post(kind);
        seat.setDelay(60000L >> 1);
        return true;
    }

    /**
     * The action in hand is over: no seat is asked anything any more.
     */
    public final void finishAction() {
        for (int i = 0; i < this.jobs.length; i++) {
            this.jobs[i].clearPending();
            this.jobs[i].waiting = false;
        }
        this.setWaiting(false);
    }

    /**
     * Whether the local queue waits on a seat's answer.
     */
    public final void setWaiting(boolean waiting) {
        this.queue.running = waiting;
    }

    /**
     * Turns the next card of the pool, to be judged.
     */
    public final int getSkill() {
        return this.draw(1)[0];
    }

    /**
     * Seat responder may answer for seat slot with up to count cards of its own in place of the
     * card value turned for it; the action on top of the local queue waits for the answer, and
     * the local player is shown its hand to choose from.
     */
    public final void transfer(byte responder, byte slot, int value, byte count) {
        Job seat = this.jobs[responder];
        seat.setDelay(60000L >> 1);
        if (responder == this.localSlot && GameCore.screen != null) {
            GameCore.screen.actionMenu.clear();
            GameCore.screen.actionMenu.add(seat.keySet.toArray(), null);
            GameCore.screen.actionMenu.add(ArrayUtil.concatInts(ItemRegistry.nameOf(slot),
                    GameCore.itemTypes[value].describe()), true, true, count);
        }
    }

    /**
     * The seat draws count cards.
     */
    public final void grant(byte slot, int count) {
        this.jobs[slot].addIndices(this.draw(count));
    }

    /**
     * The seat takes the cards that hit it into its hand.
     */
    public final void grant(byte slot, int[] cards) {
        this.jobs[slot].addIndices(cards);
    }

    /**
     * Reserves count cards of the pool for a seat: the first is its card, the others are laid on
     * the used pile.
     */
    public final int nextIndex(int count) {
        int[] span = this.draw(count);
        for (int i = 1; i < span.length; i++)
            this.deck.addPending(span[i]);
        return span[0];
    }

    /**
     * Repaints the battle view; now waits until it is painted.
     */
    public final void refresh(boolean now) {
        DisplayConfig canvas = DisplayConfig.get();
        canvas.repaint();
        if (now)
            canvas.serviceRepaints();
    }

    /**
     * The local seat's turn, on top of its queue, is over.
     */
    public final void endTurn() {
        this.queue.pop();
    }

    /**
     * The battle ends with the faction that won: every seat of another faction is out, and the
     * final state goes to the peers.
     */
    public final void settle(int faction) {
        for (int i = 0; i < this.jobs.length; i++) {
            if (this.jobs[i].stack.faction != faction)
                this.jobs[i].done = true;
        }
        NetworkManager.sync(true, this.jobs);
        NetworkManager.instance().flush();
    }
}
