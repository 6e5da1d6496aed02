package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

/**
 * The local seat asked for an answer gets the default one from its TimeoutHandler once the
 * request timeout has passed, through TaskScheduler's polling, and not before, nor once the
 * request was answered another way; a peer's seat is not answered for on this phone.
 */
public class RequestTimeoutTest {

    @After
    public void restore() {
        GameCore.requestTimeout = 30000;
        for (int i = 0; i < GameCore.allUnits.length; i++)
            GameCore.allUnits[i].setActive(false);
    }

    /** The local seat waits to end its turn (kind 4); the default answer ends it. */
    private static Job waitingSeat() {
        new FrameContext(2, (byte) 0);
        GameCore.requestTimeout = 1500;
        Job seat = GameCore.party;
        seat.queue.send(4, new EndCommand(seat.slot));
        seat.setDelay(1500L);
        return seat;
    }

    @Test
    public void answersOnlyAfterTheTimeout() throws InterruptedException {
        Job seat = waitingSeat();
        Thread.sleep(700);
        assertEquals(4, seat.queue.currentKind());
        Thread.sleep(2300);
        assertEquals(-1, seat.queue.currentKind());
        assertEquals(false, seat.waiting);
    }

    @Test
    public void aRequestAnsweredAnotherWayOrAPeerSeatsIsNotAnsweredHere() throws InterruptedException {
        Job seat = waitingSeat();
        // answered another way: a later request of the kind waits on top
        seat.queue.pop();
        EndCommand later = new EndCommand(seat.slot);
        seat.queue.send(4, later);
        // a peer's seat asked about it answers from its own phone
        GameCore.allUnits[1].setDelay(1500L);
        Thread.sleep(2500);
        assertSame(later, seat.queue.top());
    }
}
