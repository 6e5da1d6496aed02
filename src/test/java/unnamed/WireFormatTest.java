/*
 * Each test builds a record with known values, encodes it with toBytes, decodes the bytes through
 * a second class and compares field by field. Some tests also re-encode the decoded object, or cut
 * the bytes short to see how the decoder copes with a truncated packet. Values above 127 (200,
 * 250, 255) show bytes read back unsigned.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The message wire format: each first-commit message base, built with values, encodes with
 * toBytes and decodes through the class the receive path builds back to the same values.
 */
public class WireFormatTest {

    /**
     * Copies the first n bytes of b to model a truncated packet; an n past b's length makes
     * System.arraycopy throw.
     */
    private static byte[] cut(byte[] b, int n) {
        byte[] out = new byte[n];
        System.arraycopy(b, 0, out, 0, n);
        return out;
    }

    /** Fixed-layout records: bytes above 127 come back unsigned where the layout says so. */
    @Test
    public void fixedRecordsRoundTrip() {
        // The trailing {} makes an anonymous subclass, so the base class's own toBytes writes the
        // bytes.
        byte[] b = new BaseRecord((byte) 3, (byte) 4, 200, 255, (byte) 7) {}.toBytes();
        CounterEvent counter = new CounterEvent(b, 0);
        assertEquals(3, counter.kind);
        assertEquals(4, counter.level);
        assertEquals(200, counter.width);
        assertEquals(255, counter.height);
        // The fifth value, sent as 7, reads back as 1, yet re-encoding the decoded record still
        // yields b byte for byte.
        assertEquals(1, counter.enabled);
        assertArrayEquals(b, counter.toBytes());

        StatusResistEvent resist = new StatusResistEvent(new TagValueRecord((byte) -3, 250) {}.toBytes(), 0);
        assertEquals(-3, resist.tag);
        assertEquals(250, resist.value);

        TauntEvent taunt = new TauntEvent(new CommandRecordB((byte) 1, (byte) 2, 240).toBytes(), 0);
        assertEquals(1, taunt.actorId);
        assertEquals(-1, taunt.targetId);
        assertEquals(240, taunt.value);
        assertEquals(1800, taunt.timeout);

        assertEquals(7, new ShortCommand(new ShortCommand((byte) 1, 200, (byte) 7).toBytes(), 0).extra);
    }

    /** A finite timeout travels as 1 and comes back as 1800; -1 (no limit) comes back as -1. */
    @Test
    public void timeoutFlagRoundTrips() {
        TileRecord tile = new TileRecord((byte) 1, (byte) 2, (byte) 3, 220, (byte) 4) {};
        DoubleItem duel = new DoubleItem(tile.toBytes(), 0);
        assertEquals(-1, duel.timeout);
        assertEquals(1, duel.type);
        assertEquals(2, duel.ownerId);
        assertEquals(3, duel.level);
        assertEquals(220, duel.card);
        assertEquals(4, duel.winnerId);
        tile.timeout = 500;
        assertEquals(1800, new DoubleItem(tile.toBytes(), 0).timeout);

        DualBlockRecordA a = new DualBlockRecordA((byte) 1, (byte) 2, 200, (byte) 0, (byte) 2, new byte[]{5, 6}) {};
        // results is written after construction; the decoded results keep the untouched first slot
        // at 0 and the 9 written into the second.
        a.results[1] = 9;
        BagItem bag = new BagItem(a.toBytes(), 0);
        assertEquals(200, bag.code);
        assertEquals(-1, bag.targetIndex);
        assertEquals(-1, bag.timeout);
        assertArrayEquals(new byte[]{5, 6}, bag.targetIds);
        assertArrayEquals(new byte[]{0, 9}, bag.results);

        DualBlockRecordB b = new DualBlockRecordB((byte) 1, (byte) 2, 3, (byte) 0, (byte) 1, new byte[]{4}) {};
        b.timeout = 1800;
        ChestItem chest = new ChestItem(b.toBytes(), 0);
        assertEquals(1800, chest.timeout);
        assertEquals(1, chest.userId);
        assertEquals(2, chest.targetId);
        assertArrayEquals(new byte[]{4}, chest.targetIds);

        BattleTurn turn = new BattleTurn((byte) 1, (byte) 2, new int[]{3, 250}, (byte) 4, (byte) 5, (byte) 6, true);
        BattleTurn got = new BattleTurn(turn.toBytes(), 0);
        assertEquals(-1, got.timeout);
        assertEquals(1, got.type);
        assertEquals(2, got.subtype);
        assertEquals(4, got.columns);
        assertEquals(5, got.rows);
        assertEquals(6, got.layer);
        assertTrue(got.enabled);
        // 250 comes back as 250, not -6, because elements are read unsigned.
        assertArrayEquals(new int[]{3, 250}, got.items);
    }

    /** Arrays travel as a count byte and unsigned elements; a count past the end is cut. */
    @Test
    public void countedArraysRoundTripAndCutToBytesLeft() {
        BasicRecord basic = new BasicRecord((byte) 1, (byte) 2) {};
        basic.items = new int[]{7, 200, 9};
        byte[] bytes = basic.toBytes();
        LinkEvent link = new LinkEvent(bytes, 0);
        assertEquals(1, link.type);
        assertEquals(2, link.subtype);
        assertArrayEquals(new int[]{7, 200, 9}, link.items);
        // One element takes four bytes in all, as the length check below shows, so the first four
        // bytes of the three-element record decode to just {7}.
        assertArrayEquals(new int[]{7}, new LinkEvent(cut(bytes, 4), 0).items);
        basic.items = new int[]{1, 2, 3, 4};
        assertArrayEquals(basic.items, new LinkEvent(basic.toBytes(), 0).items);
        basic.items = new int[]{5};
        assertEquals(4, basic.toBytes().length);

        BattleTurn turn = new BattleTurn((byte) 1, (byte) 2, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, (byte) 0, (byte) 0, (byte) 0, false);
        // Fourteen of the bytes keep only the first four of the nine elements; the decoder stops
        // at the bytes left instead of failing.
        assertEquals(4, new BattleTurn(cut(turn.toBytes(), 14), 0).items.length);

        // Built from raw bytes: the two entries follow the third byte, 2, and (byte) 200 reads
        // back as 200; re-encoding reproduces all five bytes.
        TrophyItem trophy = new TrophyItem(new byte[]{5, 1, 2, (byte) 200, 3}, 0);
        assertArrayEquals(new int[]{200, 3}, trophy.entries);
        assertArrayEquals(new byte[]{5, 1, 2, (byte) 200, 3}, trophy.toBytes());

        ArrayMessage array = new ArrayMessage((byte) 6, 2) {};
        array.items = new int[]{1, 255};
        TimedOp op = new TimedOp(array.toBytes(), 0);
        assertEquals(6, op.kind);
        assertArrayEquals(new int[]{1, 255}, op.items);
        // Cut to three bytes, the decoded count drops from the 2 sent to 1, matching the elements
        // actually present.
        assertEquals(1, new TimedOp(cut(array.toBytes(), 3), 0).count);
        // An op with count 0 decodes with items null rather than an empty array.
        assertNull(new TimedOp(new TimedOp((byte) 6, 0).toBytes(), 0).items);

        UnitTurn sent = new UnitTurn((byte) 1, (byte) 2);
        sent.value = 200;
        sent.flag = 1;
        sent.items = new int[]{4, 5};
        UnitTurn got = new UnitTurn((byte) 0, (byte) 0);
        // fromBytes fills an existing object, so the same instance is reused below to show that
        // null items overwrite the {4, 5} decoded before.
        got.fromBytes(sent.toBytes(), 0);
        assertEquals(1, got.kind);
        assertEquals(2, got.slot);
        assertEquals(200, got.value);
        assertEquals(1, got.flag);
        assertArrayEquals(new int[]{4, 5}, got.items);
        sent.items = null;
        got.fromBytes(sent.toBytes(), 0);
        assertNull(got.items);

        Instruction instruction = new Instruction((byte) 5, new int[]{1, 2}) {};
        // With extra unset, one 0 byte follows the opcode, the count 2 and the two args.
        assertArrayEquals(new byte[]{5, 2, 1, 2, 0}, instruction.toBytes());
        instruction.extra = new int[]{250};
        EvolveEvent evolve = new EvolveEvent(instruction.toBytes(), 0);
        assertEquals(5, evolve.opcode);
        assertArrayEquals(new int[]{1, 2}, evolve.args);
        assertArrayEquals(new int[]{250}, evolve.extra);
    }
}
