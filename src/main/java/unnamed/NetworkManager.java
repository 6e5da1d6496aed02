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
     * Queues a packet for the peers; with wait below zero no peer is waited for and the callback
     * answers at once.
     */
    public final void send(long wait, TimeoutHandler answer, Packet packet) {
        if (packet != null)
            this.outgoing.add(packet.toBytes());
        if (wait < 0)
            answer.run();
    }

    /**
     * Queues msg as a packet of its type from the local seat; now sends it at once, loopback runs
     * it on this phone's receive path too.
     */
    public final void send(BaseMessage msg, boolean now, boolean loopback) {
        byte[] bytes = new Packet(msg.type, GameCore.battle.activeUnitId, msg.toBytes()).toBytes();
        this.outgoing.add(bytes);
        if (now)
            this.flush();
        if (loopback)
            this.receive(bytes);
    }

    /**
     * Sends a packet built by the rules at once.
     */
    public static void send(FrameContext context, Packet packet) {
        instance().outgoing.add(packet.toBytes());
        instance().flush();
    }

    /**
     * A seat's answer: the count of chosen cards, then the cards (0 for a decline).
     */
    public final void sendAnswer(int kind, byte seat, int[] chosen) {
        int n = chosen == null ? 0 : chosen.length;
        byte[] payload = new byte[1 + n];
        payload[0] = (byte) n;
        for (int i = 0; i < n; i++)
            payload[1 + i] = (byte) chosen[i];
        send(GameCore.battle, new Packet(ANSWER, seat, payload));
    }

    /**
     * Queues the state the battle ends with: over, then each seat's life.
     */
    public static void sync(boolean over, Job[] seats) {
        byte[] payload = new byte[1 + seats.length];
        payload[0] = (byte) (over ? 1 : 0);
        for (int i = 0; i < seats.length; i++)
            payload[1 + i] = (byte) seats[i].count;
        instance().outgoing.add(new Packet(SYNC, GameCore.battle.activeUnitId, payload).toBytes());
    }

    /**
     * Queues the seats as they now stand: each seat's hero.
     */
    public final void send(Job[] seats) {
        byte[] payload = new byte[seats.length];
        for (int i = 0; i < seats.length; i++)
            payload[i] = (byte) (seats[i].stack == null ? -1 : seats[i].stack.kind);
        this.outgoing.add(new Packet(SEATS, GameCore.battle.activeUnitId, payload).toBytes());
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
     * sending seat's.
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
     * the judged result; a draw (47) without a card (255) is a request that this phone draws and
     * announces.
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
            else
                judged.complete(engine);
            break;
        }
        case 90:
            if (p[4] == 0) {
                SkillAction2 judged = new SkillAction2(p[0], p[1], p[2] & 0xff, -1);
                judged.itemId = p[3] & 0xff;
                engine.queue.send(42, judged);
                judged.execute(engine);
            } else {
                MoveCommand2 move = new MoveCommand2(p[0], p[1], p[2] & 0xff, -1);
                move.gateIndex = p[3] & 0xff;
                move.mode = p[4];
                move.source = p[5];
                move.state = p[6];
                move.stepCount = p[7] & 0xff;
                engine.queue.send(42, move);
                move.execute();
            }
            break;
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
        send(context, new Packet(HAND, context.activeUnitId, payload));
    }
}
