package unnamed;

/**
 * The one network class: a message becomes a Packet (type, local seat, bytes) whose bytes go to
 * the link to the other phones, and a packet from a peer is decoded by its type and run on the
 * engine.
 */
public final class NetworkManager {

    /** Packet kinds of the engine's own: an answer, the end-of-battle state, the reset seats. */
    public static final int ANSWER = 100;
    public static final int SYNC = 101;
    public static final int SEATS = 102;
    /** A seat's hand as it stands, sent when its move is refused. */
    public static final int HAND = 103;

    private static NetworkManager instance;
    /** Gives the default answer for the seat that is asked. */
    public static final TimeoutHandler callback = new TimeoutHandler(null);

    public final BluetoothLink link = new BluetoothLink();
    private final ObjectList outgoing = new ObjectList();

    public static NetworkManager instance() {
        if (instance == null)
            instance = new NetworkManager();
        return instance;
    }

    /**
     * With wait below zero no peer is waited for: the callback answers at once.
     */
    public final void send(long wait, TimeoutHandler answer, Packet packet) {
        if (wait < 0)
            answer.run();
    }

    /**
     * Queues msg as a packet of its type from the local seat; now sends it at once.
     */
    public final void send(BaseMessage msg, boolean now, boolean loopback) {
        this.outgoing.add(new Packet(msg.type, GameCore.battle.localSlot, msg.toBytes()).toBytes());
        if (now)
            this.flush();
    }

    /**
     * Sends a packet built by the rules at once. A peer's seat answers from its own phone, so
     * only the local seat's answers go out.
     */
    public static void send(FrameContext context, Packet packet) {
        if (packet.kind == ANSWER && packet.sender != context.localSlot)
            return;
        instance().outgoing.add(packet.toBytes());
        instance().flush();
    }

    /**
     * A seat's answer: the count of chosen cards, then the cards (0 for a decline).
     */
    public static Packet answer(byte seat, int[] chosen) {
        int n = chosen == null ? 0 : chosen.length;
        byte[] payload = new byte[1 + n];
        payload[0] = (byte) n;
        for (int i = 0; i < n; i++)
            payload[1 + i] = (byte) chosen[i];
        return new Packet(ANSWER, seat, payload);
    }

    /**
     * Queues the state the battle ends with: over, then each seat's life.
     */
    public static void sync(boolean over, Job[] seats) {
        byte[] payload = new byte[1 + seats.length];
        payload[0] = (byte) (over ? 1 : 0);
        for (int i = 0; i < seats.length; i++)
            payload[1 + i] = (byte) seats[i].count;
        instance().outgoing.add(new Packet(SYNC, GameCore.battle.localSlot, payload).toBytes());
    }

    /**
     * Queues the seats as they now stand: each seat's hero.
     */
    public final void send(Job[] seats) {
        byte[] payload = new byte[seats.length];
        for (int i = 0; i < seats.length; i++)
            payload[i] = (byte) (seats[i].stack == null ? -1 : seats[i].stack.kind);
        this.outgoing.add(new Packet(SEATS, GameCore.battle.localSlot, payload).toBytes());
    }

    /**
     * Hands every queued packet to the link, oldest first.
     */
    public final void flush() {
        for (int i = 0; i < this.outgoing.size; i++)
            this.link.send((byte[]) this.outgoing.get(i));
        this.outgoing.clear();
    }

    /**
     * A peer's packet: an attack or a multi-target action is decoded and runs, an answer is the
     * sending seat's, a battle event is shown.
     */
    public final void receive(byte[] bytes) {
        Packet packet = Packet.fromBytes(bytes);
        switch (packet.kind) {
        case 5:
            new BattleTurn(packet.payload, 0).execute();
            break;
        case 40:
            new BulkAction(packet.payload, 0).runAll();
            break;
        case ANSWER: {
            int n = packet.payload[0] & 0xff;
            int[] chosen = null;
            if (n > 0) {
                chosen = new int[n];
                for (int i = 0; i < n; i++)
                    chosen[i] = packet.payload[1 + i] & 0xff;
            }
            GameCore.battle.jobs[packet.sender].answer(chosen);
            break;
        }
        case HAND: {
            Job seat = GameCore.battle.jobs[packet.payload[0]];
            seat.keySet.clear();
            for (int i = 1; i < packet.payload.length; i++)
                seat.keySet.add(packet.payload[i] & 0xff);
            break;
        }
        default:
            this.receiveAction(packet);
            break;
        }
    }

    /**
     * A peer's battle action is decoded and runs on the engine. A unit turn waits on every
     * seat's queue under 114; a step-by-step action waits on the local queue under its type; a
     * judgement (type 89, or 90 under kind 42) is a request to judge while its mode is 0, else
     * the judged result, which waits for the helper seat as on the judging phone; a draw (47)
     * without a card (255) is a request that this phone draws and announces, with one the card
     * goes from the pool to the seat; an action that goes on later (a bag, a chest, a duel, a
     * countdown, a seat's card action) waits on the local queue under its kind.
     */
    private void receiveAction(Packet packet) {
        FrameContext engine = GameCore.battle;
        byte[] p = packet.payload;
        switch (packet.kind) {
        case 33:
            new ConditionalStep(p, 0).apply(engine);
            break;
        case 34: {
            SwapCommand swap = new SwapCommand(p[0]);
            swap.slot = p[1] & 0xff;
            swap.target = p[2];
            swap.apply(engine, swap.target >= 0);
            break;
        }
        case 35: {
            SequenceStep step = new SequenceStep(p, 0);
            engine.queue.send(35, step);
            step.advance(engine);
            break;
        }
        case 38: {
            ToggleStep step = new ToggleStep(p, 0);
            engine.queue.send(38, step);
            step.advance(engine);
            break;
        }
        case 41:
            new MergeOp(p, 0).execute(engine);
            break;
        case 47: {
            OpcodeExecutor draw = new OpcodeExecutor(p[0]);
            draw.slotIndex = p[1] & 0xff;
            draw.range = p[2] & 0xff;
            if (draw.slotIndex != 0xff) {
                engine.deck.take(draw.slotIndex);
                engine.jobs[draw.jobIndex].addIndex(draw.slotIndex);
            }
            draw.execute(engine, engine.queue.currentKind(), draw.slotIndex == 0xff);
            break;
        }
        case 48:
            new StrikeAction(p, 0).execute(engine, packet);
            break;
        case 0x38: {
            UnitTurn turn = new UnitTurn((byte) 0, (byte) 0);
            turn.fromBytes(p, 0);
            for (int i = 0; i < engine.jobs.length; i++)
                engine.jobs[i].queue.send(114, turn);
            turn.act();
            break;
        }
        case 89: {
            ReferenceOp judged = new ReferenceOp(p[0], p[1] & 0xff, -1);
            judged.mode = p[2];
            judged.origin = p[3];
            judged.baseValue = p[4] & 0xff;
            engine.queue.send(89, judged);
            if (judged.mode == 0)
                judged.execute(engine);
            else if (!askResponder(engine, judged.player, judged.value, 1))
                judged.complete(engine);
            break;
        }
        case 90: {
            SkillPlan judged = new SkillPlan(p[0], p[1], p[2] & 0xff, -1);
            judged.itemId = p[3] & 0xff;
            judged.mode = p[4];
            judged.notify = p[5];
            judged.reaction = p[6];
            judged.amount = p[7] & 0xff;
            engine.queue.send(42, judged);
            if (judged.mode == 0)
                judged.execute(engine);
            else if (!askResponder(engine, judged.slot, judged.skill, 2))
                judged.resolve(engine);
            break;
        }
        case 8:
            engine.queue.send(46, new DoubleItem(p, 0));
            break;
        case 11:
            engine.queue.send(32, new ChestItem(p, 0));
            break;
        case 12:
            engine.queue.send(29, new BagItem(p, 0));
            break;
        case 0x33:
            engine.queue.send(0x33, new CountdownAction(p[0], p[1] & 0xff, p[2]));
            break;
        case 80:
            engine.queue.send(80, new EndCommand(p[0]));
            break;
        case 86:
            engine.queue.send(86, new SkillCommand(p[0], p[1] & 0xff));
            break;
        case 145:
            engine.queue.send(145, new WaitCommand(p[0], p[1] & 0xff));
            break;
        case 151:
            engine.queue.send(151, new ItemUseCommand(p[0], p[1] & 0xff));
            break;
        default:
            receiveEvent(packet.kind, p);
            break;
        }
    }

    /**
     * A judged card from a peer: the seat that may answer with a card in its place is asked here
     * too, as on the judging phone. False when no seat may.
     */
    private static boolean askResponder(FrameContext engine, byte slot, int card, int count) {
        byte responder = ItemRegistry.findResponder(engine.jobs);
        if (responder >= 0)
            engine.transfer(responder, slot, card, (byte) count);
        return responder >= 0;
    }

    /**
     * A peer's battle event that carries no rule of its own is shown on the HUD. Types 47, 51 and
     * 86 are rules' packets (a draw, a countdown, a skill), so no event arrives under them.
     */
    private static void receiveEvent(int kind, byte[] p) {
        switch (kind) {
        case 1: new StatusGainEvent(p, 0).act(); break;
        case 2: new StatusLossEvent(p, 0).act(); break;
        case 3: new StatusResistEvent(p, 0).act(); break;
        case 4: new StatusTickEvent(p, 0).act(); break;
        case 6: new ItemUseEvent(p, 0).act(); break;
        case 7: new SkillLearnEvent(p, 0).act(); break;
        case 9: new RingItem(p, 0).act(); break;
        case 10: new CounterEvent(p, 0).act(); break;
        case 13: new BuffEvent(p, 0).act(); break;
        case 14: new DebuffEvent(p, 0).act(); break;
        case 15: new SplashEvent(p, 0).act(); break;
        case 16: new AssistEvent(p, 0).act(); break;
        case 17: new GuardEvent(p, 0).act(); break;
        case 18: new SummonEvent(p, 0).act(); break;
        case 19: new ReviveEvent(p, 0).act(); break;
        case 23: new ChargeEvent(p, 0).act(); break;
        case 29: new SwapEvent(p, 0).act(); break;
        case 30: new ScrollItem(p, 0).act(); break;
        case 32: new LevelUpEvent(p, 0).act(); break;
        case 36: new CurseEvent(p, 0).act(); break;
        case 37: new RankUpEvent(p, 0).act(); break;
        case 39: new EvolveEvent(p, 0).act(); break;
        case 43: new RecoverEvent(p, 0).act(); break;
        case 44: new EscapeEvent(p, 0).act(); break;
        case 45: new StealEvent(p, 0).act(); break;
        case 49: new TransformEvent(p, 0).act(); break;
        case 50: new LinkEvent(p, 0).act(); break;
        case 52: new MultiStatusEvent(p, 0).act(); break;
        case 53: new CoinItem(p, 0).act(); break;
        case 54: new MarkEvent(p, 0).act(); break;
        case 55: new CleanseEvent(p, 0).act(); break;
        case 57: new ChainEvent(p, 0).act(); break;
        case 58: new RetreatEvent(p, 0).act(); break;
        case 59: new RallyEvent(p, 0).act(); break;
        case 60: new FocusEvent(p, 0).act(); break;
        case 62: new ShieldEvent(p, 0).act(); break;
        case 63: new BarrierEvent(p, 0).act(); break;
        case 64: new TauntEvent(p, 0).act(); break;
        case 66: new ForkEvent(p, 0).act(); break;
        case 67: new MeditateEvent(p, 0).act(); break;
        case 70: new PoisonEvent(p, 0).act(); break;
        case 72: new DrainEvent(p, 0).act(); break;
        case 73: new AuraEvent(p, 0).act(); break;
        case 74: new TimedOp(p, 0).act(); break;
        case 82: new ResultEvent(p, 0).act(); break;
        case 84: new BoostEvent(p, 0).act(); break;
        case 85: new PossessEvent(p, 0).act(); break;
        case 120: new TrophyItem(p, 0).act(); break;
        }
    }

    /**
     * Refuses a seat's move: the seat's hand as this phone holds it goes to the peers, so the
     * seat takes back the card it tried to play.
     */
    public static void send(FrameContext context, byte slot) {
        int[] hand = context.jobs[slot].keySet.toArray();
        byte[] payload = new byte[1 + hand.length];
        payload[0] = slot;
        for (int i = 0; i < hand.length; i++)
            payload[1 + i] = (byte) hand[i];
        send(context, new Packet(HAND, context.localSlot, payload));
    }
}
