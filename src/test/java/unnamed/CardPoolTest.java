package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/**
 * The card pool (IndexAllocator): dealing from the card table, taking, pushing to the front,
 * recycling the used cards, and the error when no card is left.
 */
public class CardPoolTest {

    @Test
    public void dealsOnlyTheFlaggedGroupsOfTheCardTable() {
        GameCore.itemTypes = new ItemIcon[] {new ItemIcon(0, 1, 0), new ItemIcon(1, 1, 1), new ItemIcon(2, 1, 0)};
        IndexAllocator pool = new IndexAllocator();
        pool.releaseFlagged(new boolean[] {true, false});
        int[] taken = pool.takeFreeArray(3);
        Arrays.sort(taken);
        assertArrayEquals(new int[] {-1, 0, 2}, taken);
        // deals made one right after another come out in their own orders
        GameCore.itemTypes = new ItemIcon[20];
        for (int i = 0; i < 20; i++)
            GameCore.itemTypes[i] = new ItemIcon(i, 1, 0);
        for (int n = 0; n < 3; n++) {
            IndexAllocator one = new IndexAllocator(), two = new IndexAllocator();
            one.releaseFlagged(new boolean[] {true});
            two.releaseFlagged(new boolean[] {true});
            assertFalse(Arrays.equals(one.takeFreeArray(20), two.takeFreeArray(20)));
        }
    }

    @Test
    public void takesPushesToTheFrontInOrderAndRecycles() throws GameException {
        IndexAllocator pool = new IndexAllocator();
        pool.pushFree(new int[] {4, 7});
        pool.pushFree(new int[] {1, -1, 2});
        assertEquals(1, pool.takeFree());
        assertArrayEquals(new int[] {2, 4}, pool.takeFreeArray(2));
        pool.addPending(9);
        pool.addAllPending(new int[] {3, -2});
        // one free card, three in all: short of two free, but not of two in all
        assertTrue(pool.needsRecycle(2));
        assertFalse(pool.needsRecycle(1));
        pool.recycleAll();
        assertFalse(pool.needsRecycle(3));
        int[] all = pool.takeFreeArray(3);
        Arrays.sort(all);
        assertArrayEquals(new int[] {3, 7, 9}, all);
        assertEquals(-1, pool.takeFree());
    }

    @Test
    public void failsWhenBothQueuesAreEmptyOrShort() throws GameException {
        IndexAllocator pool = new IndexAllocator();
        try {
            pool.recycleAll();
            fail();
        } catch (GameException e) {
            assertEquals(1, e.code);
        }
        pool.addPending(5);
        pool.recycleAll();
        assertEquals(5, pool.takeFree());
        pool.addPending(6);
        try {
            pool.needsRecycle(2);
            fail();
        } catch (GameException e) {
            assertEquals(1, e.code);
        }
    }
}
