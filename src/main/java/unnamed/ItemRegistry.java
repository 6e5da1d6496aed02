package unnamed;

/**
 * The rules lookups, each computed from the seats and the card table.
 */
public final class ItemRegistry {

    private ItemRegistry() {
    }

    /**
     * The seat with this id.
     */
    public static Job findUnit(byte id) {
        return GameCore.allUnits[id];
    }

    /**
     * The next seat after seat in play order that is still in the game; seat itself when no other
     * is.
     */
    public static byte nextSeat(JobState seat, Job[] seats) {
        for (int i = 1; i < seats.length; i++) {
            Job next = seats[(seat.slot + i) % seats.length];
            if (!next.done)
                return next.slot;
        }
        return seat.slot;
    }

    /**
     * Hero 12 may have the other living seats of its faction answer for it, the attacker aside;
     * null when it is another hero or no such seat is left.
     */
    public static JobState[] findJobs(Job seat, byte attackerId, Job[] seats) {
        if (seat.stack.kind != 12)
            return null;
        ObjectList helpers = new ObjectList(seats.length);
        for (int i = 1; i < seats.length; i++) {
            Job other = seats[(seat.slot + i) % seats.length];
            if (!other.done && other.slot != attackerId && other.stack.faction == seat.stack.faction)
                helpers.add(other);
        }
        if (helpers.size == 0)
            return null;
        JobState[] jobs = new JobState[helpers.size];
        for (int i = 0; i < jobs.length; i++)
            jobs[i] = (JobState) helpers.get(i);
        return jobs;
    }

    /**
     * True when one of the cards belongs to a flagged group (2 or 3); ids outside the card table
     * are skipped.
     */
    public static boolean hasFlaggedCard(int[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] >= 0 && items[i] < GameCore.itemTypes.length && GameCore.itemTypes[items[i]].group >= 2)
                return true;
        }
        return false;
    }

    /**
     * Records that out was put out of the game by the seat source.
     */
    public static void linkUnits(Job out, Job source) {
        GameCore.battle.links.link(out.slot, source.slot, 12);
    }

    /**
     * True when no seat of out's faction is left in the game, which ends the battle.
     */
    public static boolean isLastStanding(Job out, Job[] seats) {
        for (int i = 0; i < seats.length; i++) {
            if (!seats[i].done && seats[i].stack.faction == out.stack.faction)
                return false;
        }
        return true;
    }

    /**
     * The name glyphs of the seat's hero.
     */
    public static int[] nameOf(byte id) {
        return GameCore.allUnits[id].stack.label;
    }

    /**
     * A judged card takes effect when it is of group 0.
     */
    public static boolean isSpecial(int card) {
        return GameCore.itemTypes[card].group == 0;
    }

    /**
     * The first seat still in the game whose hero (20) may answer a judgement with a card of its
     * hand; -1 when there is none.
     */
    public static byte findResponder(Job[] seats) {
        for (int i = 0; i < seats.length; i++) {
            if (!seats[i].done && seats[i].stack.kind == 20 && seats[i].keySet.size > 0)
                return seats[i].slot;
        }
        return -1;
    }

    /**
     * A card may join a hand when it is on the card table and no seat holds it yet.
     */
    public static boolean canAdd(int card) {
        if (card < 0 || card >= GameCore.itemTypes.length)
            return false;
        for (int i = 0; i < GameCore.allUnits.length; i++) {
            IntList hand = GameCore.allUnits[i].keySet;
            for (int j = 0; j < hand.size; j++) {
                if (hand.get(j) == card)
                    return false;
            }
        }
        return true;
    }

    /**
     * The faction that wins when seat ends play: the one with the most life left in the game,
     * seat's own on a tie.
     */
    public static int winningFaction(Job seat, Job[] seats) {
        int own = 0;
        int other = 0;
        int otherFaction = seat.stack.faction;
        for (int i = 0; i < seats.length; i++) {
            if (seats[i].done)
                continue;
            if (seats[i].stack.faction == seat.stack.faction) {
                own += seats[i].count;
            } else {
                other += seats[i].count;
                otherFaction = seats[i].stack.faction;
            }
        }
        return other > own ? otherFaction : seat.stack.faction;
    }
}
