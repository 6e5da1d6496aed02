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
 * The battle's jobs on real seats: the attack turn, the multi-target action, the unit turn and
 * the rescue, each started as the program starts it, with the answers a seat gives.
 * Seats 0 and 2 are one faction, 1 and 3 the other; seat 3 is the local one. Card ids: n % 20
 * below 10 attack (level 0 at 0 and 5), 10..13 armour of phase 0..3, 15 a skill card; ids 40 and
 * up are of a flagged group.
 */
public class BattleEngineTest {

    private Job a, d;

    @BeforeClass
    public static void start() {
        Emulator.start();
        new GameMidlet().startApp();
    }

    /** A fresh engine; the seats of the one before stop being polled for timeouts. */
    @Before
    public void seats() {
        stop();
        new FrameContext(4, (byte) 3);
        a = hand(0, new int[] {1, 2, 6});
        d = hand(1, new int[] {3, 4});
        hand(2, new int[] {7});
        hand(3, new int[] {8});
    }

    @After
    public void stop() {
        for (int i = 0; GameCore.allUnits != null && i < GameCore.allUnits.length; i++)
            GameCore.allUnits[i].setActive(false);
    }

    private static Job hand(int seat, int[] cards) {
        Job job = GameCore.allUnits[seat];
        job.keySet.clear();
        job.addIndices(cards);
        return job;
    }

    private static BattleTurn attack(int from, int to, int card, int rows, int layer, int mode, boolean enabled) {
        BattleTurn turn = new BattleTurn((byte) from, (byte) to, new int[] {card}, (byte) 10, (byte) rows, (byte) layer, enabled);
        turn.mode = (byte) mode;
        turn.execute();
        return turn;
    }

    private static void arm(Job seat, int card) {
        seat.timer = (TimerRef) GameCore.itemTypes[card];
        seat.timerId = card;
    }

    private static int kind(int seat) {
        return GameCore.allUnits[seat].queue.currentKind();
    }

    private static Object hud() throws Exception {
        java.lang.reflect.Field f = ItemSlotPanel.class.getDeclaredField("item");
        f.setAccessible(true);
        return f.get(GameCore.screen.hud);
    }

    @Test
    public void attackTurnHitsWhenTheDefenderDeclines() throws Exception {
        BattleTurn turn = attack(0, 1, 1, 0, 0, 1, false);
        assertArrayEquals(new int[] {2, 6}, a.keySet.toArray());
        assertEquals(0x0F, kind(0));
        assertEquals(0x11, kind(1));
        assertEquals(0x12, kind(2));
        assertEquals(0x12, kind(3));
        assertSame(turn, hud());
        assertTrue(d.waiting);
        d.answer(null);
        assertEquals(3, d.count);
        assertEquals(-1, kind(1));
        assertEquals(-1, kind(3));
        assertTrue(a.waiting);
        assertFalse(d.waiting);
    }

    @Test
    public void attackIsDefendedByACard() {
        BattleTurn turn = attack(0, 1, 1, 0, 0, 1, false);
        d.answer(new int[] {3});
        assertEquals(4, d.count);
        assertEquals(3, turn.version);
        assertArrayEquals(new int[] {4}, d.keySet.toArray());
    }

    @Test
    public void stealAsksAnotherFactionOnly() {
        attack(0, 1, 1, 0, 3, 1, false);
        assertEquals(0x3E, kind(1));
        d.answer(new int[] {4});
        assertArrayEquals(new int[] {2, 6, 4}, a.keySet.toArray());
        assertEquals(0x11, kind(1));
        assertTrue(d.waiting);
        // no card to give: the local seat declines at once, and the attacker draws
        seats();
        hand(3, new int[0]);
        attack(0, 3, 1, 0, 3, 1, false);
        assertEquals(3, a.keySet.size);
        assertEquals(0x11, kind(3));
        // a peer's seat declines from its own phone, once
        seats();
        hand(1, new int[0]);
        attack(0, 1, 1, 0, 3, 1, false);
        assertEquals(2, a.keySet.size);
        NetworkManager.instance().link.deliver(new Packet(NetworkManager.ANSWER, 1, new byte[] {0}).toBytes());
        assertEquals(3, a.keySet.size);
        assertEquals(0x11, kind(1));
        assertTrue(d.waiting);
        // the same faction is not asked
        seats();
        attack(0, 2, 1, 0, 3, 1, false);
        assertEquals(0x11, kind(2));
    }

    @Test
    public void armourRules() {
        // phase 1: a flagged attack card is taken off (version 5), another is not
        arm(d, 11);
        BattleTurn turn = attack(0, 1, 41, 0, 0, 1, false);
        assertEquals(5, turn.version);
        assertFalse(d.waiting);
        assertEquals(-1, kind(1));
        turn = attack(0, 1, 1, 0, 0, 1, false);
        assertEquals(1, turn.version);
        assertTrue(d.waiting);
        // phase 2 stops a mode 1 attack (version 9), not a mode 2 one, and layer 2 passes armour
        seats();
        arm(d, 12);
        assertEquals(9, attack(0, 1, 1, 0, 0, 1, false).version);
        assertEquals(1, attack(0, 1, 2, 0, 0, 2, false).version);
        seats();
        arm(d, 11);
        assertEquals(1, attack(0, 1, 41, 0, 2, 1, false).version);
        // a peer's mode 1 attack keeps its mode on the wire, so the armour stops it here too
        seats();
        arm(d, 12);
        BattleTurn sent = new BattleTurn((byte) 0, (byte) 1, new int[] {1}, (byte) 10, (byte) 0, (byte) 0, false);
        sent.mode = 1;
        NetworkManager.instance().link.deliver(new Packet(5, 0, sent.toBytes()).toBytes());
        assertFalse(d.waiting);
        assertEquals(-1, kind(1));
    }

    @Test
    public void counterLimits() {
        // phase 0 turns a card: a flagged one defends
        arm(d, 10);
        GameCore.battle.deck.pushFree(new int[] {40});
        BattleTurn turn = attack(0, 1, 1, 0, 0, 1, false);
        assertEquals(3, turn.version);
        assertEquals(1, d.status.counter);
        // not flagged: the defender chooses; its card then defends without a second counter
        seats();
        arm(d, 10);
        GameCore.battle.deck.pushFree(new int[] {1, 42});
        turn = attack(0, 1, 2, 0, 0, 1, false);
        assertTrue(d.waiting);
        d.answer(new int[] {3});
        assertEquals(3, turn.version);
        assertEquals(42, GameCore.battle.deck.takeFree());
        // rows 6 needs two defends, and the armour counters twice
        seats();
        arm(d, 10);
        GameCore.battle.deck.pushFree(new int[] {1, 42});
        turn = attack(0, 1, 2, 6, 0, 1, false);
        d.answer(new int[] {3});
        assertEquals(2, d.status.counter);
        assertEquals(2, d.status.charges);
        assertEquals(3, turn.version);
    }

    @Test
    public void forcedHitAfterADefendOnLayer4() {
        attack(0, 1, 1, 0, 4, 1, false);
        d.answer(new int[] {3});
        assertEquals(0x39, kind(3));
        assertTrue(a.waiting);
        a.answer(new int[] {2, 6});
        assertEquals(0, a.keySet.size);
        assertEquals(3, d.count);
        seats();
        attack(0, 1, 1, 0, 4, 1, false);
        d.answer(new int[] {3});
        a.answer(null);
        assertEquals(4, d.count);
    }

    @Test
    public void hitOnLayers8And9AsksTheAttacker() {
        d.listener = (ListenerRef) GameCore.itemTypes[15];
        d.listenerId = 15;
        attack(0, 1, 1, 0, 8, 1, false);
        d.answer(null);
        assertEquals(0x37, kind(3));
        a.answer(new int[] {15});
        assertNull(d.listener);
        assertEquals(3, d.count);
        // layer 9: two cards taken instead of damage; armour of phase 3 taken gives one life back
        seats();
        arm(d, 13);
        d.count = 2;
        BattleTurn turn = attack(0, 1, 1, 0, 9, 1, false);
        d.answer(null);
        ItemUseAction use = (ItemUseAction) GameCore.battle.queue.top();
        assertEquals(3, use.pairs.length);
        a.answer(new int[] {13, 3});
        assertArrayEquals(new int[] {4}, d.keySet.toArray());
        assertNull(d.timer);
        assertEquals(3, d.count);
        assertEquals(6, turn.version);
    }

    @Test
    public void bonusesAreCountedAndCancelled() {
        attack(0, 1, 1, 5, 0, 1, true);
        d.answer(null);
        assertEquals(1, d.count);
        seats();
        arm(d, 13);
        attack(0, 1, 1, 5, 0, 1, true);
        d.answer(null);
        assertEquals(3, d.count);
        seats();
        hand(1, new int[0]);
        arm(d, 12);
        attack(0, 1, 1, 0, 12, 2, false);
        d.answer(null);
        assertEquals(1, d.count);
    }

    @Test
    public void heroRulesAfterDamage() {
        d.stack.kind = 15;
        attack(0, 1, 1, 0, 0, 1, false);
        d.answer(null);
        assertArrayEquals(new int[] {3, 4, 1}, d.keySet.toArray());
        seats();
        d.stack.kind = 20;
        attack(0, 1, 1, 0, 0, 1, false);
        d.answer(null);
        assertEquals(3, d.keySet.size);
        seats();
        d.stack.kind = 16;
        attack(0, 1, 1, 0, 0, 1, false);
        d.answer(null);
        assertEquals(1, a.keySet.size);
        assertEquals(3, d.keySet.size);
        assertTrue(a.waiting);
    }

    @Test
    public void heroTwelveIsHelpedByItsFaction() {
        d.stack.kind = 12;
        attack(0, 1, 1, 0, 0, 1, false);
        assertTrue(GameCore.allUnits[3].waiting);
        assertFalse(d.waiting);
        GameCore.allUnits[3].answer(null);
        assertTrue(d.waiting);
        seats();
        d.stack.kind = 12;
        BattleTurn turn = attack(0, 1, 1, 0, 0, 1, false);
        GameCore.allUnits[3].answer(new int[] {8});
        assertEquals(3, turn.version);
        assertEquals(4, d.count);
    }

    @Test
    public void multiTargetActionHitsEachLivingTarget() {
        BulkAction bulk = new BulkAction((byte) 0, 1, new byte[] {1, 2, 3}, (byte) 0, (byte) 0, false);
        bulk.modifier = 1;
        GameCore.allUnits[3].done = true;
        bulk.runAll();
        assertArrayEquals(new int[] {2, 6}, a.keySet.toArray());
        assertEquals(0x11, kind(1));
        d.count = 1;
        d.answer(null);
        // at zero, seat 1 saves itself; the action goes on to the next target
        d.answer(new int[] {3});
        assertEquals(1, d.count);
        assertEquals(0x11, kind(2));
        GameCore.allUnits[2].answer(null);
        assertEquals(3, GameCore.allUnits[2].count);
        for (int i = 0; i < 4; i++)
            assertEquals(-1, kind(i));
        assertTrue(a.waiting);
    }

    @Test
    public void unitTurn() {
        UnitTurn turn = new UnitTurn((byte) 0, (byte) 1);
        turn.flag = 1;
        // with one card there is nothing to choose: the turn costs a life
        hand(1, new int[] {3});
        turn.act();
        assertEquals(3, d.count);
        assertFalse(d.waiting);
        // hero 16 takes a card of seat 0
        d.stack.kind = 16;
        turn.act();
        assertEquals(2, d.keySet.size);
        assertEquals(2, a.keySet.size);
        // endTurn resumes the attack queued under the turn
        seats();
        BattleTurn attack = attack(0, 1, 1, 0, 0, 1, false);
        GameCore.battle.queue.send(114, turn);
        turn.endTurn();
        assertEquals(-1, kind(3));
        assertTrue(a.waiting);
        assertEquals(1, attack.version);
    }

    @Test
    public void unitTurnFromAPeerTakesTheChosenCardsInsteadOfLife() {
        UnitTurn turn = new UnitTurn((byte) 0, (byte) 1);
        turn.flag = 1;
        // seat 0, whose hit the turn answers, waits on a request of its own: the turn leaves it waiting
        a.waiting = true;
        NetworkManager.instance().link.deliver(new Packet(turn.type, (byte) 0, turn.toBytes()).toBytes());
        assertTrue(d.waiting);
        assertEquals(114, kind(1));
        d.answer(new int[] {3, 4});
        assertEquals(0, d.keySet.size);
        assertEquals(4, d.count);
        assertFalse(d.waiting);
        assertTrue(a.waiting);
        for (int i = 0; i < 4; i++)
            assertEquals(-1, kind(i));
    }

    @Test
    public void rescueAsksEverySeatInOrder() {
        d.count = 1;
        attack(0, 1, 1, 0, 0, 1, false);
        d.answer(null);
        assertEquals(0, d.count);
        assertEquals(12, kind(3));
        MoveCommand rescue = (MoveCommand) GameCore.battle.queue.top();
        assertArrayEquals(new byte[] {1, 2, 3, 0}, rescue.payload);
        d.answer(null);
        assertTrue(GameCore.allUnits[2].waiting);
        GameCore.allUnits[2].answer(null);
        GameCore.allUnits[3].answer(new int[] {8});
        assertEquals(1, d.count);
        assertFalse(d.done);
        assertEquals(-1, kind(3));
        assertTrue(a.waiting);
    }

    @Test
    public void notSavedTheSeatIsOutAndTheLastStandingEndsTheBattle() {
        d.count = 1;
        attack(0, 1, 1, 0, 0, 1, false);
        d.answer(null);
        for (int i = 1; i <= 4; i++)
            GameCore.allUnits[i % 4].answer(null);
        assertTrue(d.done);
        assertEquals(0, d.keySet.size);
        assertEquals(-1, kind(3));
        // seat 3 out too: no seat of faction 1 is left
        seats();
        GameCore.allUnits[3].done = true;
        d.count = 1;
        attack(0, 1, 1, 0, 0, 1, false);
        d.answer(null);
        d.answer(null);
        GameCore.allUnits[2].answer(null);
        GameCore.allUnits[0].answer(null);
        assertEquals(-1, a.count);
        assertEquals(0, a.keySet.size);
        ObjectList sent = NetworkManager.instance().link.sent;
        byte[] last = (byte[]) sent.get(sent.size - 1);
        assertEquals(NetworkManager.SEATS, last[0]);
    }

    @Test
    public void peerPacketsRunOnTheEngineAndLocalAnswersGoOut() throws Exception {
        BattleTurn sent = new BattleTurn((byte) 0, (byte) 1, new int[] {1}, (byte) 10, (byte) 0, (byte) 0, false);
        BluetoothLink link = NetworkManager.instance().link;
        link.deliver(new Packet(5, 0, sent.toBytes()).toBytes());
        assertEquals(0x11, kind(1));
        link.deliver(new Packet(NetworkManager.ANSWER, 1, new byte[] {1, 4}).toBytes());
        assertArrayEquals(new int[] {3}, d.keySet.toArray());
        assertTrue(a.waiting);
        // the local seat's answer goes to the link
        attack(0, 3, 1, 0, 0, 1, false);
        GameCore.party.answer(new int[] {8});
        byte[] last = (byte[]) link.sent.get(link.sent.size - 1);
        assertArrayEquals(new byte[] {NetworkManager.ANSWER, 3, 1, 8}, last);
        // a peer's battle event goes to the HUD, behind what it shows
        link.deliver(new Packet(13, 0, new byte[16]).toBytes());
        java.lang.reflect.Field f = ItemSlotPanel.class.getDeclaredField("history");
        f.setAccessible(true);
        java.util.Vector shown = (java.util.Vector) f.get(GameCore.screen.hud);
        assertTrue(shown.lastElement() instanceof BuffEvent);
    }
}
