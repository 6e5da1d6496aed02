package unnamed;

/**
 * Only flag 1 starts a turn; any other flag ends it at once.
 */
public final class UnitTurn extends ExtendedMessage {
	
	public UnitTurn(byte kind, byte slot) {
		super(kind, slot);
	}

	@Override
	public final void act() {
		if (flag == 1) {
			final Job unit = ItemRegistry.findUnit(slot);
			// Units at level 2 or above stop here for a chosen option, and the return below skips
			// tryMove; the options appear only when this unit is the party's own.
			if (unit.keySet.size >= 2) {
				unit.setDelay(30000L);
				
				if (GameCore.party.slot == unit.slot) {
					// show available actions
					final GameScene scene = GameCore.screen;
					final OverlayBox box = scene.actionMenu;
					box.clear();
					box.add(unit.keySet.toArray(), null);
					box.add(new int[]{65628, 81216, 87732, 83070, 64206, 34470, 54648, 88632, 61578},
							true, true, 2);

					scene.showText(new int[]{39852, 55026, 61758, 35658, 31176, 40698, 3582, 60822, 28062,
							80856, 64206, 54648, 88632, 70326, 61578, 45450, 89100, 35334, 83376, 34650, 81378},
							false);
				}
				return;
			}
			tryMove();
		} else {
			endTurn();
		}
	}
	
	public final void tryMove() {
		final Job self = ItemRegistry.findUnit(slot);

		self.waiting = false;

		self.spend(1);
		
		// A unit at zero or less count gets effect kind instead of attacking.
		if (self.count <= 0) {
			self.release(kind);
		} else {
			if (!tryAttack(self)) {
				endTurn();
			}
		}
	}
	
	/**
	 * The parameter kind picks the queued command, while slot picks the unit. Each case pops
	 * the queue head and casts it to the class bound to that kind, so a mismatch throws
	 * ClassCastException. Unlisted kinds pop nothing.
	 */
	public final void applyCommand(int kind) {
		final Job unit = ItemRegistry.findUnit(slot);
		unit.waiting = false;

		switch (kind) {
			case 15:
			case 17:
			case 18: {
				BattleTurn turn;
				turn = (BattleTurn) GameCore.party.queue.pop();
				turn.finishTurn();
				break;
			}
			case 29:
			case 30: {
				BagItem bag;
				bag = (BagItem) GameCore.party.queue.pop();
				bag.use();
				break;
			}
			case 32:
			case 33: {
				ChestItem chest;
				chest = (ChestItem) GameCore.party.queue.pop();
				chest.use();
				break;
			}
			case 46:
			case 47: {
				DoubleItem dbl;
				dbl = (DoubleItem) GameCore.party.queue.pop();
				dbl.use();
				break;
			}
			case 86:
			case 87:
			case 90: {
				SkillCommand skill = (SkillCommand) GameCore.party.queue.pop();
				skill.use();
				break;
			}
			case 145: {
				WaitCommand wait;
				wait = (WaitCommand) GameCore.party.queue.pop();
				wait.use();
				break;
			}
			case 151: {
				ItemUseCommand item;
				item = (ItemUseCommand) GameCore.party.queue.pop();
				item.use();
				break;
			}
		}
	}

	/**
	 * Only stack kinds 16 and 20 act. Any other id returns false, and the caller then ends the
	 * turn.
	 */
	private boolean tryAttack(Job target) {
		boolean attacked = false;
		switch (target.stack.kind) {
			case 16: {
				target.retaliate(kind);
				attacked = true;
				break;
			}
			case 20: {
				target.drawCards(1);
				attacked = true;
				break;
			}
		}
		return attacked;
	}
	
	public final void onHit(Job target) {
		if (!target.done) {
			if (!tryAttack(target)) {
				endTurn();
			}
		} else {
			endTurn();
		}
	}
	
	/**
	 * Every unit's queue is reset before the party's current kind is read and dispatched.
	 */
	public final void endTurn() {
		GameCore.screen.commands.show(false);

		Job unit = null;
		for (int i = 0; i < GameCore.units.size; i++) {
			unit = (Job) GameCore.units.get(i);
			unit.queue.pop();
		}

		applyCommand(GameCore.party.queue.currentKind());
	}

}
