package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remaining battle actions, each arriving as a peer's packet through the receive path (or
 * made by the action that creates it) and run on real seats. Seats 0 and 2 are one faction, 1 and
 * 3 the other; seat 3 is the local one. Cards 0..19 are of group 0 (a judged one takes effect),
 * 13 is armour of phase 3.
 */
public class ActionsTest {

    private FrameContext engine;
    private Job s0, s1, s2, s3;

    @BeforeClass
    public static void start() {
        Emulator.start();
        new GameMidlet().startApp();
    }

    @Before
    public void seats() {
        engine = new FrameContext(4, (byte) 3);
        s0 = hand(0, new int[] {1, 2});
        s1 = hand(1, new int[] {3, 4});
        s2 = hand(2, new int[0]);
        s3 = hand(3, new int[] {8});
        NetworkManager.instance().link.sent.clear();
    }

    @After
    public void stop() {
        for (int i = 0; i < 4; i++)
            GameCore.allUnits[i].setActive(false);
    }

    private static Job hand(int seat, int[] cards) {
        Job job = GameCore.allUnits[seat];
        job.keySet.clear();
        job.addIndices(cards);
        return job;
    }

    private static void deliver(int kind, int sender, int[] bytes) {
        byte[] payload = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            payload[i] = (byte) bytes[i];
        NetworkManager.instance().link.deliver(new Packet(kind, sender, payload).toBytes());
    }

    private static int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            ints[i] = bytes[i];
        return ints;
    }

    private static void answer(int seat, int[] cards) {
        int[] bytes = new int[1 + cards.length];
        bytes[0] = cards.length;
        System.arraycopy(cards, 0, bytes, 1, cards.length);
        deliver(NetworkManager.ANSWER, seat, bytes);
    }

    private static Packet sent() {
        ObjectList sent = NetworkManager.instance().link.sent;
        return Packet.fromBytes((byte[]) sent.get(sent.size - 1));
    }

    private int top() {
        return engine.queue.currentKind();
    }

    /** The next card the pool turns. */
    private void next(int card) {
        engine.deck.pushFree(new int[] {card});
    }

    @Test
    public void sequenceStepHealsEachTargetInTurn() {
        s1.count = 2;
        s2.count = 3;
        deliver(35, 0, new int[] {0, 5, 3, 1, 2, 3});
        // seat 1 holds cards, so it is asked first
        assertEquals(6, top());
        assertTrue(s1.waiting);
        answer(1, new int[0]);
        assertEquals(3, s1.count);
        // seat 2 holds none: it and every later target gain one, never past the maximum
        assertEquals(4, s2.count);
        assertEquals(4, s3.count);
        assertEquals(35, top());
        assertFalse(s1.waiting);
    }

    @Test
    public void toggleStepFlipsUnansweredTargets() {
        deliver(38, 0, new int[] {0, 9, 2, 1, 2});
        assertEquals(14, top());
        // seat 1 answers with a card and is spared; seat 2 cannot answer and flips
        answer(1, new int[] {3});
        assertTrue(s1.status.enabled);
        assertArrayEquals(new int[] {4}, s1.keySet.toArray());
        assertFalse(s2.status.enabled);
        assertEquals(150, top());
    }

    @Test
    public void conditionalStepAddsOnlyAFreeCard() {
        deliver(33, 1, new int[] {1, 30, 0});
        assertArrayEquals(new int[] {3, 4, 30}, s1.keySet.toArray());
        // held already: rejected and recorded
        deliver(33, 2, new int[] {2, 30, 0});
        assertEquals(0, s2.keySet.size);
        assertArrayEquals(new int[] {30}, engine.rejected.toArray());
        assertEquals(134, top());
        // off the card table
        assertFalse(ItemRegistry.canAdd(80));
    }

    @Test
    public void swapCommandRedirectsAQueuedAttack() {
        BattleTurn turn = new BattleTurn((byte) 3, (byte) 1, new int[] {8}, (byte) 10, (byte) 0, (byte) 0, false);
        turn.mode = 1;
        turn.execute();
        assertEquals(15, top());
        assertTrue(s1.waiting);
        // seat 1 lays card 4 down to move the attack on to seat 2
        deliver(34, 1, new int[] {1, 4, 2});
        assertArrayEquals(new int[] {3}, s1.keySet.toArray());
        assertArrayEquals(new int[] {4}, engine.gate.keySet.toArray());
        assertEquals(2, turn.subtype);
        assertTrue(s2.waiting);
        assertSame(turn, engine.queue.top());
    }

    @Test
    public void redirectFromAPeerAppliesWhereTheLocalSeatIsNotTheAttacker() {
        BattleTurn turn = new BattleTurn((byte) 0, (byte) 3, new int[] {1}, (byte) 10, (byte) 0, (byte) 0, false);
        deliver(5, 0, toInts(turn.toBytes()));
        assertEquals(0x11, top());
        assertTrue(s3.isReady());
        assertTrue(GameCore.screen.commands.visible);
        // the local seat lays card 8 down to move the attack on to seat 2: it is asked no more
        deliver(34, 3, new int[] {3, 8, 2});
        assertEquals(0, s3.keySet.size);
        assertFalse(s3.isReady());
        assertFalse(s3.waiting);
        assertFalse(GameCore.screen.commands.visible);
        assertEquals(2, ((BattleTurn) engine.queue.top()).subtype);
        assertTrue(s2.waiting);
    }

    @Test
    public void swapCommandRedirectsAMultiTargetAction() {
        s1.stack.kind = 12;
        BulkAction bulk = new BulkAction((byte) 0, 1, new byte[] {1, 3}, (byte) 1, (byte) 0, false);
        engine.queue.send(66, bulk);
        deliver(34, 1, new int[] {1, 3, 2});
        assertArrayEquals(new byte[] {2, 3}, bulk.targetIds);
        assertEquals(2, bulk.targetId);
        assertTrue(s2.waiting);
    }

    @Test
    public void opcodeExecutorDrawsAnnouncesAndResumes() {
        SkillPlan judged = new SkillPlan((byte) 0, (byte) 1, 0, -1);
        judged.itemId = 17;
        engine.queue.send(42, judged);
        next(25);
        deliver(47, 0, new int[] {3, 255, 1});
        assertArrayEquals(new int[] {8, 25}, s3.keySet.toArray());
        Packet announced = sent();
        assertEquals(47, announced.kind);
        assertEquals(25, announced.payload[1]);
        assertEquals(1, judged.reaction);
        // a peer's announcement: the card it drew leaves this phone's pool for the seat's hand
        next(26);
        deliver(47, 0, new int[] {3, 26, 1});
        assertArrayEquals(new int[] {8, 25, 26}, s3.keySet.toArray());
        assertFalse(engine.deck.takeFree() == 26);
    }

    @Test
    public void peerActionsWaitUnderTheirKindsUntilTheyGoOn() {
        // a bag goes on to its next target once a card is drawn
        deliver(12, 0, new int[] {0, 1, 30, 255, 0, 2, 1, 1, 1, 2, 0, 0});
        assertEquals(29, top());
        deliver(47, 0, new int[] {3, 255, 1});
        assertEquals(0, ((BagItem) engine.queue.top()).targetIndex);
        assertTrue(s1.waiting);
        deliver(11, 0, new int[] {0, 1, 30, 255, 0, 2, 1, 1, 1, 2, 0, 0});
        assertEquals(32, top());
        // a duel, and each seat's card action, is over after a draw: its seats stop waiting
        deliver(8, 0, new int[] {0, 2, 0, 30, 0, 0, 1, 0, 1});
        assertEquals(46, top());
        s2.waiting = true;
        deliver(47, 0, new int[] {3, 255, 1});
        assertFalse(s2.waiting);
        int[] kinds = {86, 145, 151};
        for (int i = 0; i < kinds.length; i++) {
            s2.waiting = true;
            deliver(kinds[i], 2, new int[] {2, 30});
            assertEquals(kinds[i], top());
            deliver(47, 0, new int[] {3, 255, 1});
            assertFalse(s2.waiting);
        }
        // a countdown ticks off with the attack that ends on it; a turn's end waits beneath
        deliver(80, 1, new int[] {1, 255});
        deliver(0x33, 1, new int[] {1, 30, 1});
        BattleTurn turn = new BattleTurn((byte) 3, (byte) 1, new int[] {8}, (byte) 10, (byte) 0, (byte) 0, false);
        turn.mode = 1;
        turn.execute();
        answer(1, new int[0]);
        assertEquals(80, top());
    }

    @Test
    public void strikeActionOnlyOnItsTurn() {
        engine.queue.send(4, null);
        deliver(48, 1, new int[] {1, 3});
        // refused: seat 1's hand goes back out unchanged
        Packet refused = sent();
        assertEquals(NetworkManager.HAND, refused.kind);
        assertArrayEquals(new byte[] {1, 3, 4}, refused.payload);
        assertEquals(2, s1.keySet.size);
        deliver(48, 0, new int[] {0, 1});
        assertEquals(48, sent().kind);
        assertArrayEquals(new int[] {2}, s0.keySet.toArray());
        assertTrue(s0.queue.done);
    }

    @Test
    public void strikeActionSavesItsOwnSeat() {
        s3.count = 0;
        s3.release((byte) 1);
        assertEquals(12, top());
        MoveCommand rescue = (MoveCommand) engine.queue.top();
        deliver(48, 3, new int[] {3, 8});
        assertEquals(1, s3.count);
        assertEquals(4, rescue.response[0]);
        assertEquals(0, s3.keySet.size);
        assertEquals(-1, top());
        // not the seat that is asked: refused
        s1.count = 0;
        s1.release((byte) 0);
        deliver(48, 3, new int[] {3, 8});
        assertEquals(NetworkManager.HAND, sent().kind);
    }

    @Test
    public void judgementHitsForThreeOrOneWithArmour() {
        s0.secondGate = GameCore.itemTypes[17];
        s0.secondGateId = 17;
        next(5);
        deliver(90, 0, new int[] {0, 1, 0, 17, 0, 0, 0, 0});
        assertEquals(1, s0.count);
        assertNull(s0.secondGate);
        Packet judged = sent();
        assertEquals(90, judged.kind);
        assertEquals(1, judged.payload[4]);
        // armour of phase 3 softens it to one
        s2.timer = (TimerRef) GameCore.itemTypes[13];
        s2.timerId = 13;
        next(6);
        deliver(90, 0, new int[] {2, 3, 0, 17, 0, 0, 0, 0});
        assertEquals(3, s2.count);
    }

    @Test
    public void judgementMissesAndPassesTheCardOn() {
        s0.secondGate = GameCore.itemTypes[17];
        s0.secondGateId = 17;
        next(25);
        deliver(90, 0, new int[] {0, 1, 0, 17, 0, 0, 0, 0});
        assertEquals(4, s0.count);
        assertNull(s0.secondGate);
        assertEquals(17, s1.secondGateId);
        assertEquals(2, sent().payload[4]);
    }

    @Test
    public void judgementAtZeroWaitsForTheRescue() {
        s3.count = 3;
        next(5);
        deliver(90, 0, new int[] {3, 0, 0, 17, 0, 0, 0, 0});
        assertEquals(12, top());
        // the seat saves itself; the judgement goes on and waits under 42 again, so a draw finishes it
        answer(3, new int[] {8});
        assertEquals(1, s3.count);
        assertEquals(42, top());
        deliver(47, 0, new int[] {3, 26, 1});
        assertEquals(1, ((SkillPlan) engine.queue.top()).reaction);
    }

    @Test
    public void peerJudgementResultTakesEffectHere() {
        // mode 1 on hero 15: three lost, the judged card taken into the hand
        s1.stack.kind = 15;
        deliver(90, 0, new int[] {1, 2, 5, 17, 1, 0, 0, 0});
        assertEquals(1, s1.count);
        assertArrayEquals(new int[] {3, 4, 17}, s1.keySet.toArray());
        // mode 2: the card moves along, each seat taking what the one before held
        s2.secondGateId = 30;
        s2.secondGate = GameCore.itemTypes[30];
        deliver(90, 0, new int[] {1, 2, 5, 17, 2, 0, 0, 0});
        assertEquals(17, s2.secondGateId);
        assertEquals(30, s3.secondGateId);
        assertEquals(-1, s1.secondGateId);
        // it waits under 42 for the draw that finishes it
        deliver(47, 0, new int[] {3, 26, 1});
        assertEquals(1, ((SkillPlan) engine.queue.top()).reaction);
    }

    @Test
    public void peerJudgementResultWaitsForTheHelperSeat() {
        // hero 20 may answer with a card of its own: the miss on card 57 is not applied yet
        s0.stack.kind = 20;
        s2.secondGateId = 30;
        s2.secondGate = GameCore.itemTypes[30];
        deliver(90, 1, new int[] {1, 2, 57, 17, 2, 0, 0, 0});
        assertTrue(s0.waiting);
        assertEquals(30, s2.secondGateId);
        // its card 1 takes effect in place of 57, as on the judging phone: a hit
        answer(0, new int[] {1});
        assertEquals(1, s1.count);
        assertEquals(30, s2.secondGateId);
    }

    @Test
    public void pendingCardIsJudgedAndCleared() {
        s0.gate = GameCore.itemTypes[30];
        s0.gateId = 30;
        s0.waiting = true;
        next(5);
        deliver(89, 0, new int[] {0, 0, 0, 0, 30});
        assertNull(s0.gate);
        assertEquals(-1, s0.gateId);
        assertFalse(s0.waiting);
        assertEquals(41, top());
        assertEquals(1, sent().payload[2]);
    }

    @Test
    public void heroTwentyAnswersAndTakesTheJudgedCard() {
        s0.stack.kind = 20;
        s0.gate = GameCore.itemTypes[30];
        s0.gateId = 30;
        next(25);
        deliver(89, 0, new int[] {0, 0, 0, 0, 30});
        // seat 0 may answer with a card of its own in place of card 25
        assertTrue(s0.waiting);
        assertEquals(89, top());
        answer(0, new int[] {1});
        // judged again on card 1; the detail of card 1 opens for seat 0
        assertArrayEquals(new int[] {2}, s0.keySet.toArray());
        assertTrue(engine.queue.top() instanceof DetailCommand);
        assertFalse(GameCore.screen.actionMenu.isShown());
        answer(0, new int[] {1});
        assertArrayEquals(new int[] {2, 1}, s0.keySet.toArray());
        assertNull(s0.gate);
        assertEquals(-1, top());
    }

    @Test
    public void mergeTakesThePartnersHeldCard() {
        s1.thirdGate = GameCore.itemTypes[33];
        s1.thirdGateId = 33;
        engine.queue.send(4, null);
        deliver(41, 0, new int[] {0, 1});
        assertEquals(52, top());
        assertTrue(s1.waiting);
        answer(1, new int[] {3});
        assertArrayEquals(new int[] {1, 2, 33}, s0.keySet.toArray());
        assertNull(s1.thirdGate);
        assertEquals(-1, s1.thirdGateId);
        // the turn is over; a peer's answer is not sent on
        assertEquals(-1, top());
        assertEquals(0, NetworkManager.instance().link.sent.size);
        // the local partner's answer is what goes out, once, and no new merge
        s3.thirdGate = GameCore.itemTypes[35];
        s3.thirdGateId = 35;
        engine.queue.send(4, null);
        deliver(41, 0, new int[] {0, 3});
        s3.answer(new int[] {8});
        assertArrayEquals(new int[] {1, 2, 33, 35}, s0.keySet.toArray());
        assertEquals(1, NetworkManager.instance().link.sent.size);
        assertArrayEquals(new byte[] {NetworkManager.ANSWER, 3, 1, 8}, (byte[]) NetworkManager.instance().link.sent.get(0));
        // declined: nothing moves
        s1.thirdGate = GameCore.itemTypes[34];
        s1.thirdGateId = 34;
        deliver(41, 0, new int[] {0, 1});
        answer(1, new int[0]);
        assertEquals(34, s1.thirdGateId);
        assertFalse(s1.waiting);
    }
}
