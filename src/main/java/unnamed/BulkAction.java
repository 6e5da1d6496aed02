package unnamed;

public final class BulkAction extends TargetedAction {
	
	public BulkAction(byte actorId, int itemId, byte targetIds[], byte mode, byte level, boolean forced) {
		super(actorId, itemId, targetIds, mode, level, forced);
	}

	public BulkAction(byte packet[], int idx) {
		super(packet, idx);
	}

    /**
     * Registers this action under key 66 on every unit; stepSequence removes it after the last
     * target.
     */
    public final void runAll() {
        Game.hud.state.setInputEnabled(false);
        BattleUnit caster = ItemRegistry.findUnit(actorId);
        BattleUnit source = caster;
        caster.canAct = false;
        caster.useItem(itemId);
        for (int k = 0; k < Game.units.length; k++) {
            BattleUnit unit = Game.units[k];
            unit.state.put(66, this);
        }

        // The shared list is rebuilt: caster name, a fixed code run, then per target a 522 code
        // (603 - 81), the target name and 540.
        ArrayUtil.sharedList.removeAllElements();
        ArrayUtil.sharedList.addElement(source.info.nameCodes);
        ArrayUtil.sharedList.addElement(new int[]{ 69804, 85212, 522, 37728, 74106, 44208, 123678, 540, 67968 });
        for (int k = 0; k < targetIds.length; k++) {
            ArrayUtil.sharedList.addElement(new int[]{603 - 81});
            BattleUnit target = ItemRegistry.findUnit(targetIds[k]);
            ArrayUtil.sharedList.addElement(target.info.nameCodes);
            ArrayUtil.sharedList.addElement(new int[]{540});
        }

        boolean assigned = false;
        for (int k = 0; k < Game.units.length; k++) {
            BattleUnit unit = Game.units[k];
            JobState[] jobs;
            if (unit.info.type == 12 && (jobs = ItemRegistry.planJobs(unit, this.actorId, Game.units)) != null) {
                unit.assignJobs(jobs);
                assigned = true;
            }
        }
        // If no type-12 unit received a job plan, resolution starts at once.
        if (!assigned)
            tryNext();
    }

    /**
     * A defeated target is skipped by moving to the next step; any other gets a BattleTurn with
     * this modifier.
     */
    public final void tryNext() {
        BattleUnit target;
        if ((target = ItemRegistry.findUnit(targetId)).defeated) {
            stepSequence();
            return;
        }
        BattleTurn turn = new BattleTurn(actorId, targetId, new int[]{ itemId }, (byte)10, mode, level, forced);
        turn.modifier = modifier;
        turn.resolveTurn();
    }

    /**
     * After the last target, key 66 is removed from every unit. A defeated caster loses state 4;
     * otherwise it is paused for 30000 ms.
     */
    public final void stepSequence() {
        if (step < stepCount) {
            step++;
            targetId = targetIds[step - 1];
            tryNext();
        } else {
            BulkAction self = this;
            for (int k1 = 0; k1 < Game.units.length; k1++) {
                BattleUnit unit;
                (unit = Game.units[k1]).state.remove(66);
            }

            // Input stays off unless the surviving caster is the player.
            Game.hud.state.setInputEnabled(false);
            BattleUnit caster;
            if ((caster = ItemRegistry.findUnit(self.actorId)).defeated)
            {
                caster.state.remove(4);
            } else
            {
                caster.pause(30000L);
                if (Game.player.id == caster.id)
                {
                    Game.hud.state.setInputEnabled(true);
                    Game.hud.state.setMenuFlags(true, true, true, false);
                }
            }
        }
    }
}
