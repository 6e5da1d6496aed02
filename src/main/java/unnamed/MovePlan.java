/*
 * Runs one move for the seat actorId, chosen by mode. Mode 1 makes the actor spend a step count
 * and then either grants through its host or starts the next step. Modes 2 and 3 give gateIndex to
 * the seat targetId and pass each seat's previous gate on to the following seat. execute,
 * applyCurrentAction and finishStep share stepCount and gateIndex, and next resumes at
 * applyCurrentAction.
 */
package unnamed;

// 移动计划
public final class MovePlan extends UnitCommand implements SequenceCommand {
    /**
     * The gateIndex argument is not passed on; the superclass always receives -1 in its place.
     */
    public MovePlan(byte actor, byte target, int detailId, int gateIndex) {
        super(actor, target, detailId, -1);
    }

    @Override
    public final void execute() {
        int next;
        int previousGateId;
        switch (this.mode) {
            case 1 -> {
                Job actor = ItemRegistry.findUnit(this.actorId);
                if (this.source == 2 && actor.stack.kind == 20) {
                    (new DetailCommand(this.actorId, this.detailId)).openDetails();
                }

                actor.secondGate = null;
                actor.secondGateId = -1;
                // The default is three steps; when the actor's timer is in phase 3, a message is
                // shown and only one step is taken.
                next = 3;
                if (actor.timer != null) {
                    if (actor.timer.phase == 3) {
                        GameCore.screen.showText(new int[]{91638, 27486, 522, 26352, 84474, 69498, 92268, 540, 3582, 90144, 87642,
                                31176, 3672, 35028, 68436, 42390}, true);
                        next = 1;
                    }
                }

                this.stepCount = next;
                actor.spend(this.stepCount);
                // An actor whose count is zero or less after spending is released and takes no
                // further action.
                if (actor.count <= 0) {
                    actor.release(this.actorId);
                    return;
                }
                // If the host grant does not apply to this stack kind, the step sequence is
                // started directly.
                if (!this.applyCurrentAction()) {
                    this.finishStep();
                }
            }
            case 2 -> {
                Job actor = ItemRegistry.findUnit(this.actorId);
                if (this.source == 2 && actor.stack.kind == 20) {
                    (new DetailCommand(this.actorId, this.detailId)).openDetails();
                }

                // The actor's gate is cleared before the walk, so if the chain reaches the actor
                // it finds -1 and ends there.
                actor.secondGate = null;
                actor.secondGateId = -1;
                Job cursor = ItemRegistry.findUnit(this.targetId);
                next = this.gateIndex;
                // Each seat takes next and passes its old gate id on. With gateIndex 2, a target
                // holding 5 and a following seat holding -1, the target gets 2, the following seat
                // gets 5, and the loop stops on -1. next must be a valid itemTypes index on entry,
                // and following is looked up before cursor is changed.
                do {
                    Job following = ItemRegistry.findUnit(ItemRegistry.nextSeat(cursor, GameCore.allUnits));
                    previousGateId = cursor.secondGateId;
                    cursor.secondGateId = next;
                    cursor.secondGate = GameCore.itemTypes[next];
                    // sharedList is emptied on each pass, so each message holds only this seat's
                    // label, the fixed text and the gate description.
                    ArrayUtil.sharedList.removeAllElements();
                    ArrayUtil.sharedList.addElement(cursor.stack.label);
                    ArrayUtil.sharedList.addElement(new int[]{25686, 91638, 522, 68256, 35100, 540, 3582, 61578, 76302});
                    ArrayUtil.sharedList.addElement(GameCore.itemTypes[cursor.secondGateId].describe());
                    GameCore.screen.showText(ArrayUtil.flattenArrays(ArrayUtil.sharedList), true);
                    next = previousGateId;
                    cursor = following;
                } while (previousGateId >= 0);

                this.state = 2;
                this.finishStep();
            }
            // Same walk as mode 2, without the check that opens the detail screen.
            case 3 -> {
                Job actor = ItemRegistry.findUnit(this.actorId);
                actor.secondGate = null;
                actor.secondGateId = -1;
                Job cursor = ItemRegistry.findUnit(this.targetId);
                next = this.gateIndex;
                do {
                    Job following = ItemRegistry.findUnit(ItemRegistry.nextSeat(cursor, GameCore.allUnits));
                    previousGateId = cursor.secondGateId;
                    cursor.secondGateId = next;
                    cursor.secondGate = GameCore.itemTypes[next];
                    ArrayUtil.sharedList.removeAllElements();
                    ArrayUtil.sharedList.addElement(cursor.stack.label);
                    ArrayUtil.sharedList.addElement(new int[]{25686, 91638, 522, 68256, 35100, 540, 3582, 61578, 76302});
                    ArrayUtil.sharedList.addElement(GameCore.itemTypes[cursor.secondGateId].describe());
                    GameCore.screen.showText(ArrayUtil.flattenArrays(ArrayUtil.sharedList), true);
                    next = previousGateId;
                    cursor = following;
                } while (previousGateId >= 0);

                this.state = 2;
                this.finishStep();
            }
        }
    }

    /**
     * Returns true only for stack kinds 15 and 20: kind 15 is granted the single gateIndex and
     * kind 20 the step count. Any other kind returns false, and both callers then fall back to
     * finishStep.
     */
    public final boolean applyCurrentAction() {
        boolean result = false;
        Job actor = ItemRegistry.findUnit(this.actorId);
        switch (actor.stack.kind) {
            case 15:
                actor.host.grant(this.actorId, new int[]{this.gateIndex});
                result = true;
                break;
            case 20:
                actor.host.grant(this.actorId, this.stepCount);
                result = true;
        }

        return result;
    }

    /**
     * A positive stepCount tries to start the step sequence with the actor as both source and
     * target. When stepCount is zero or less, or tryStart returns false, 42 is posted to the
     * battle queue and the actor is deactivated.
     */
    public final void finishStep() {
        if (this.stepCount > 0) {
            if (Job.tryStart(this.actorId, this.actorId, this.gateIndex, (byte) 1, (byte) this.stepCount)) {
                return;
            }
        }


        GameCore.battle.queue.post(42);
        ItemRegistry.findUnit(this.actorId).setActive(false);
    }

    /**
     * A seat that went out of the game takes no further step.
     */
    public final boolean isFinished() {
        return ItemRegistry.findUnit(this.actorId).done;
    }

    /**
     * The seat was saved: the move goes on where it stopped.
     */
    public final void next() {
        if (!this.applyCurrentAction()) {
            this.finishStep();
        }
    }
}
