/*
 * Resolves one item against several targets in turn. runAll removes the item from the caster,
 * posts this action under kind 66 on every unit's queue and fills the shared display list.
 * stepSequence then hands the targets one at a time to tryNext, which plays a BattleTurn against
 * each target still in. The parent's step and stepCount move forward once per target.
 */
package unnamed;

public final class BulkAction extends TargetedAction {
	
	public BulkAction(byte actorId, int itemId, byte targetIds[], byte mode, byte level, boolean forced) {
		super(actorId, itemId, targetIds, mode, level, forced);
	}

	public BulkAction(byte packet[], int idx) {
		super(packet, idx);
	}

    public final void runAll() {
        GameCore.screen.commands.show(false);
        Job caster = ItemRegistry.findUnit(actorId);
        caster.waiting = false;
        caster.removeIndex(itemId);
        for (int k = 0; k < GameCore.allUnits.length; k++) {
            Job unit = GameCore.allUnits[k];
            unit.queue.send(66, this);
        }

        // The shared list is rebuilt from scratch each time: the caster's label, fixed entries,
        // then each target's label between fixed entries.
        ArrayUtil.sharedList.removeAllElements();
        ArrayUtil.sharedList.addElement(caster.stack.label);
        ArrayUtil.sharedList.addElement(new int[]{ 69804, 85212, 522, 37728, 74106, 44208, 123678, 540, 67968 });
        for (int k = 0; k < targetIds.length; k++) {
            ArrayUtil.sharedList.addElement(new int[]{603 - 81});
            Job target = ItemRegistry.findUnit(targetIds[k]);
            ArrayUtil.sharedList.addElement(target.stack.label);
            ArrayUtil.sharedList.addElement(new int[]{540});
        }

        boolean assigned = false;
        for (int k = 0; k < GameCore.allUnits.length; k++) {
            Job unit = GameCore.allUnits[k];
            JobState[] jobs;
            // jobs is assigned inside the condition, so it is only used when findJobs returns a
            // plan for a kind-12 unit.
            if (unit.stack.kind == 12 && (jobs = ItemRegistry.findJobs(unit, this.actorId, GameCore.allUnits)) != null) {
                unit.applyJobs(jobs);
                assigned = true;
            }
        }
        // If no type-12 unit received a job plan, resolution starts at once with the first target.
        if (!assigned)
            stepSequence();
    }

    public final void tryNext() {
        // A target already done is skipped. tryNext and stepSequence call each other until a
        // target still in is found or the list ends.
        if (ItemRegistry.findUnit(targetId).done) {
            stepSequence();
            return;
        }
        BattleTurn turn = new BattleTurn(actorId, targetId, new int[]{ itemId }, (byte)10, mode, level, forced);
        // This replaces the mode passed to the constructor with modifier.
        turn.mode = modifier;
        turn.execute();
    }

    public final void stepSequence() {
        if (step < stepCount) {
            step++;
            // step counts from 1, so step 1 targets targetIds[0].
            targetId = targetIds[step - 1];
            tryNext();
        } else {
            for (int k = 0; k < GameCore.allUnits.length; k++) {
                GameCore.allUnits[k].queue.removeKind(66);
            }

            GameCore.screen.commands.show(false);
            Job caster;
            // If the caster is out, its kind 4 entry is dropped. Otherwise it gets 30000 ms to
            // answer, and the local player's commands come back.
            if ((caster = ItemRegistry.findUnit(this.actorId)).done)
            {
                caster.queue.removeKind(4);
            } else
            {
                caster.setDelay(30000L);
                if (GameCore.party.slot == caster.slot)
                {
                    GameCore.screen.commands.show(true);
                    GameCore.screen.commands.show(true, true, true, false);
                }
            }
        }
    }
}
