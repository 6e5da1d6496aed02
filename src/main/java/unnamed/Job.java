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
    /** Waiting for this seat's answer. */
    public boolean waiting;
    /** The seat's role in the battle; 1 and 2 reward or punish the seat that puts it out. */
    public int role;
    public GameProfile profile = new GameProfile();
    /** The seats asked to answer for this one, and which of them is asked now. */
    public JobState[] helpers;
    public int helperIndex;

    /**
     * Starts inactive, so nothing is scheduled until setActive(true).
     */
    public Job(FrameContext host, JobContext context, byte slot) {
        this.host = host;
        this.status = context;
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
     * Indices outside GameCore.itemTypes are dropped silently.
     */
    public final void addIndex(int slotIdx) {
        if (slotIdx < 0 || slotIdx >= GameCore.itemTypes.length)
            return;
        this.keySet.add(slotIdx);
    }

    public final void addIndices(int[] slotIds) {
        if (slotIds == null)
            return;
        for (int i = 0; i < slotIds.length; i++) {
            if (slotIds[i] < 0 || slotIds[i] >= GameCore.itemTypes.length)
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
    public final synchronized void setPending(int key, BaseMessage msg) {
        this.host.markBusy();
        this.startMillis = System.currentTimeMillis();
        this.pending = true;
        this.pendingKey = key;
        this.pendingValue = msg;
    }

    public final synchronized void clearPending() {
        this.pending = false;
        this.pendingKey = 0;
        this.pendingValue = null;
    }

    /**
     * Runs the handler on every poll once GameCore.requestTimeout has passed with a nonzero key, until
     * clearPending runs. The handler is created once and reused.
     */
    public final synchronized void checkTimeout() {
        this.elapsedMillis = System.currentTimeMillis() - this.startMillis;
        if (this.elapsedMillis >= GameCore.requestTimeout && this.pendingKey != 0) {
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

    /**
     * The seat must answer within ms: it waits, and its top queue entry is the pending request
     * that TaskScheduler times out.
     */
    public final void setDelay(long ms) {
        this.delay = (int) ms;
        this.waiting = true;
        EventQueue q = this.requests();
        this.setPending(q.currentKind(), (BaseMessage) q.top());
        if (this.slot == this.host.localSlot && GameCore.screen != null)
            GameCore.screen.ask();
    }

    /**
     * Where this seat's request waits: a steal request on the seat's own queue, every other
     * request on the local one.
     */
    public final EventQueue requests() {
        return this.queue.currentKind() == 0x3E ? this.queue : this.host.queue;
    }

    /**
     * Loses n life.
     */
    public final void spend(int n) {
        this.count -= n;
    }

    /**
     * Gains n life, never past maxCount.
     */
    public final void addActions(int n) {
        this.count = Math.min(this.count + n, this.maxCount);
    }

    /**
     * At zero life: the seats still in the game, this one first, are asked in turn to save it
     * (queue kind 12). source is the seat that brought it down. The action under way is queued
     * once more beneath the request: the rescue takes one off the local queue to resume it, and
     * the action's own end takes the other.
     */
    public final void release(byte source) {
        Job[] seats = this.host.jobs;
        byte[] order = new byte[seats.length];
        int n = 0;
        for (int i = 0; i < seats.length; i++) {
            Job seat = seats[(this.slot + i) % seats.length];
            if (!seat.done)
                order[n++] = seat.slot;
        }
        byte[] asked = new byte[n];
        System.arraycopy(order, 0, asked, 0, n);
        MoveCommand rescue = new MoveCommand(this.slot, source, (byte) 12, (byte) 1, (byte) (n - 1), asked);
        rescue.state = 0;
        if (this.host.queue.currentKind() >= 0)
            this.host.queue.send(this.host.queue.currentKind(), this.host.queue.top());
        this.host.queue.send(12, rescue);
        this.host.jobs[asked[0]].setDelay(60000L >> 1);
    }

    /**
     * Hero 15: takes the cards that hit it, then the queued action goes on.
     */
    public final void applyItems(byte source, int[] items) {
        this.addIndices(items);
        this.resume();
    }

    /**
     * Hero 16: takes a card from the seat that hit it, then the queued action goes on.
     */
    public final void retaliate(byte source) {
        Job other = ItemRegistry.findUnit(source);
        int[] held = other.collectIds(false);
        if (held != null && other.clearSlot(held[0]))
            this.addIndex(held[0]);
        this.resume();
    }

    /**
     * Hero 17: the seat that hit it discards a card, then the queued action goes on.
     */
    public final void reflect(byte source) {
        Job other = ItemRegistry.findUnit(source);
        int[] held = other.collectIds(false);
        if (held != null && other.clearSlot(held[0]))
            this.host.deck.addPending(held[0]);
        this.resume();
    }

    /**
     * Hero 20: draws n cards, then the queued action goes on.
     */
    public final void drawCards(int n) {
        this.addIndices(this.host.draw(n));
        this.resume();
    }

    /**
     * Armour phase 0: count cards are turned from the pool and discarded; one of a flagged group
     * defends this seat against the attack on its queue, otherwise the seat chooses itself.
     */
    public final void addStatus(byte seat, byte count) {
        BattleTurn turn = (BattleTurn) this.queue.top();
        int[] drawn = this.host.draw(count);
        this.host.deck.addAllPending(drawn);
        if (ItemRegistry.hasFlaggedCard(drawn))
            turn.advance();
        else
            BattleTurn.applyDelay(ItemRegistry.findUnit(turn.type), this);
    }

    /**
     * The seats in jobs answer for this one in turn, the first asked now.
     */
    public final void applyJobs(JobState[] jobs) {
        this.helpers = jobs;
        this.helperIndex = 0;
        ((Job) jobs[0]).setDelay(60000L >> 1);
    }

    /**
     * A seat out of the game gives every card it holds back to the pool.
     */
    public final void updateState() {
        if (this.done)
            this.host.deck.addAllPending(this.drainIndices());
    }

    /**
     * Goes on with the action on top of this seat's queue once a hero rule is done.
     */
    private void resume() {
        Object top = this.queue.top();
        if (top instanceof BattleTurn)
            ((BattleTurn) top).finishTurn();
        else if (top instanceof UnitTurn)
            ((UnitTurn) top).endTurn();
    }

    /**
     * A follow-up: the next seat after target, when it is ready for one, is attacked by actor with
     * the card in the given mode. False, with nothing started, when count is not positive or that seat
     * is not ready.
     */
    public static boolean tryStart(byte actor, byte target, int item, byte mode, byte count) {
        Job[] seats = GameCore.allUnits;
        byte next = ItemRegistry.nextSeat(seats[target], seats);
        Job seat = seats[next];
        if (count <= 0 || next == actor || next == target || !seat.status.ready)
            return false;
        seat.status.ready = false;
        BattleTurn turn = new BattleTurn(actor, next, new int[] {item}, (byte) 10, (byte) 0, (byte) 0, false);
        turn.mode = mode;
        turn.execute();
        return true;
    }

    /**
     * This seat's answer to what it was asked (the chosen cards, or null to decline). The local
     * seat's answer goes to the peers (an accepted merge forwards it itself); then the rule that
     * asked goes on. A steal request waits on the seat's own queue, every other request on the
     * local one.
     */
    public final void answer(int[] chosen) {
        EventQueue q = this.requests();
        int kind = q.currentKind();
        this.clearPending();
        this.waiting = false;
        Packet reply = NetworkManager.answer(this.slot, chosen);
        if (kind != 52 || chosen == null)
            NetworkManager.send(this.host, reply);
        if (this.slot == this.host.localSlot && GameCore.screen != null)
            GameCore.screen.answered();
        if (q.top() instanceof DetailCommand) {
            this.answerDetail(q, chosen);
            return;
        }
        switch (kind) {
        case 0x0F:
        case 0x11:
        case 0x12:
            this.answerAttack((BattleTurn) q.top(), chosen);
            break;
        case 12:
            this.answerRescue((MoveCommand) q.top(), chosen);
            break;
        case 66:
            this.answerHelp((BulkAction) q.top(), chosen);
            break;
        case 0x37: {
            ItemRequest request = (ItemRequest) q.pop();
            request.codes = chosen;
            request.execute();
            break;
        }
        case 0x39: {
            SkillRequest request = (SkillRequest) q.pop();
            request.codes = chosen;
            request.execute();
            break;
        }
        case 0x3E: {
            StealRequest request = (StealRequest) q.pop();
            request.codes = chosen;
            request.execute();
            break;
        }
        case 0x3F: {
            ItemUseAction request = (ItemUseAction) q.pop();
            request.codes = chosen;
            request.execute();
            break;
        }
        case 4:
            // the seat's turn is over
            q.removeKind(4);
            break;
        case 6:
        case 14:
            this.answerStep(q.top(), chosen);
            break;
        case 42:
        case 89:
            this.answerJudgement(q, chosen);
            break;
        case 114: {
            // The options of a unit turn: the chosen cards are given up instead of the life the
            // turn costs; a decline pays the life.
            UnitTurn turn = (UnitTurn) q.top();
            if (chosen != null) {
                this.removeIndices(chosen);
                this.host.deck.addAllPending(chosen);
                turn.endTurn();
            } else {
                turn.tryMove();
            }
            break;
        }
        case 52: {
            MergeOp merge = (MergeOp) q.pop();
            if (chosen != null)
                merge.mergeInto(this.host, reply);
            else
                this.host.finishAction();
            break;
        }
        }
    }

    /**
     * Asks this seat about msg: it waits on the local queue under kind until the seat answers.
     */
    public final void prompt(int kind, BaseMessage msg) {
        this.host.queue.send(kind, msg);
        this.setDelay(60000L >> 1);
    }

    /**
     * The seat's hero was shown a judged card: it takes it into its hand, or else the card is
     * played. The state the judgement went on to, marked on the dialog's entry, passes to the
     * entry beneath.
     */
    private void answerDetail(EventQueue q, int[] chosen) {
        int next = q.currentKind();
        DetailCommand detail = (DetailCommand) q.pop();
        if (q.currentKind() >= 0)
            q.post(next);
        if (chosen != null)
            this.host.jobs[detail.option].addIndex(detail.skillId);
        else
            this.host.effects.play(detail.skillId);
    }

    /**
     * A target of a step-by-step action answers: with a card it is spared, its card used;
     * without, the action takes effect on it (a seat gains one life up to its maximum, a toggle
     * flips). Then the action goes on to its next target.
     */
    private void answerStep(Object step, int[] chosen) {
        if (chosen != null) {
            this.removeIndices(chosen);
            this.host.deck.addAllPending(chosen);
        }
        if (step instanceof ToggleStep) {
            if (chosen == null)
                ((ToggleStep) step).toggleCurrent(this.host);
            else
                ((ToggleStep) step).advance(this.host);
            return;
        }
        if (chosen == null)
            this.addActions(1);
        ((SequenceStep) step).advance(this.host);
    }

    /**
     * The seat asked about a judged card answers: a card it gives is judged in its place. Then
     * the judgement takes effect.
     */
    private void answerJudgement(EventQueue q, int[] chosen) {
        if (q.currentKind() == 89) {
            ReferenceOp judged = (ReferenceOp) q.pop();
            if (chosen != null) {
                this.removeIndex(chosen[0]);
                judged.value = chosen[0];
                judged.mode = (byte) (ItemRegistry.isSpecial(judged.value) ? 1 : 2);
            }
            judged.complete(this.host);
            return;
        }
        SkillPlan judged = (SkillPlan) q.top();
        if (chosen != null) {
            this.removeIndex(chosen[0]);
            judged.skill = chosen[0];
            judged.mode = (byte) (ItemRegistry.isSpecial(judged.skill) ? 1 : 2);
        }
        judged.resolve(this.host);
    }

    /**
     * The defender, or a seat answering for it, plays a card against the attack (it is defended)
     * or declines (the next helper is asked; the last declined, the attack goes on; the defender
     * declined, it hits).
     */
    private void answerAttack(BattleTurn turn, int[] chosen) {
        Job defender = ItemRegistry.findUnit(turn.subtype);
        if (defender.helpers != null) {
            if (chosen == null && ++defender.helperIndex < defender.helpers.length) {
                ((Job) defender.helpers[defender.helperIndex]).setDelay(60000L >> 1);
                return;
            }
            defender.helpers = null;
            if (chosen == null) {
                turn.handleHit(ItemRegistry.findUnit(turn.type), defender);
                return;
            }
        }
        if (chosen != null) {
            this.removeIndices(chosen);
            this.host.deck.addAllPending(chosen);
            turn.advance();
        } else {
            turn.useItem();
        }
    }

    /**
     * A card played for the seat at zero life gives it one back; saved, or once every seat
     * declined, the rescue ends. Otherwise the seat is asked again, or after a decline the next.
     */
    private void answerRescue(MoveCommand rescue, int[] chosen) {
        Job out = this.host.jobs[rescue.sourceId];
        if (chosen != null) {
            this.removeIndices(chosen);
            this.host.deck.addAllPending(chosen);
            out.addActions(1);
            rescue.response[rescue.state] = 1;
        } else {
            rescue.state++;
        }
        if (out.count > 0 || rescue.state >= rescue.payload.length)
            rescue.execute();
        else
            this.host.jobs[rescue.payload[rescue.state]].setDelay(60000L >> 1);
    }

    /**
     * A seat asked to answer for hero 12 during a multi-target action hands it a card or
     * declines; once no hero is left asking, the action goes on to its first target.
     */
    private void answerHelp(BulkAction bulk, int[] chosen) {
        Job[] seats = this.host.jobs;
        for (int i = 0; i < seats.length; i++) {
            Job hero = seats[i];
            if (hero.helpers == null || hero.helpers[hero.helperIndex] != this)
                continue;
            if (chosen != null)
                hero.addIndices(chosen);
            if (chosen == null && ++hero.helperIndex < hero.helpers.length) {
                ((Job) hero.helpers[hero.helperIndex]).setDelay(60000L >> 1);
                return;
            }
            hero.helpers = null;
            this.removeIndices(chosen);
            break;
        }
        for (int i = 0; i < seats.length; i++) {
            if (seats[i].helpers != null)
                return;
        }
        bulk.stepSequence();
    }
}
