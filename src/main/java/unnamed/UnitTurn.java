package unnamed;

/**
 * Only flag 1 starts a turn; any other flag ends it at once.
 */
public final class UnitTurn extends ExtendedMessage {
	
	public UnitTurn(byte slot, byte kind) {
		super(slot, kind);
	}

	@Override
	public final void act() {
		if (flag == 1) {
			final BattleUnit unit = ItemRegistry.getUnit(slot);
			// Units at level 2 or above stop here for a chosen option, and the return below skips
			// tryMove; the options appear only when this unit is the party's own.
			if (unit.stats.level >= 2) {
				unit.startTimer(30000L);
				
				if (GameCore.party.id == unit.id) {
					// show available actions
					final GameScene scene = GameCore.scene;
					final OverlayBox box = scene.overlay;
					box.clear();
					box.show(unit.stats.describe(), null);
					box.showOptions(new int[]{65628, 81216, 87732, 83070, 64206, 34470, 54648, 88632, 61578},
							true, true, 2);

					scene.showMessage(new int[]{39852, 55026, 61758, 35658, 31176, 40698, 3582, 60822, 28062,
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
		final BattleUnit self = ItemRegistry.getUnit(slot);

		self.acted = false;

		self.setStatus(1);
		
		// A unit at zero or less hp gets effect kind instead of attacking.
		if (self.hp <= 0) {
			self.applyEffect(kind);
		} else {
			boolean attacked;
			if (!(attacked = tryAttack(self))) {
				endTurn();
			}
		}
	}
	
	/**
	 * The parameter kind picks the queued command, while this.kind picks the unit. Each case pops
	 * the queue head and casts it to the class bound to that kind, so a mismatch throws
	 * ClassCastException. Unlisted kinds pop nothing.
	 */
	public final void applyCommand(int kind) {
		final BattleUnit unit = ItemRegistry.getUnit(this.kind);
		unit.acted = false;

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
	 * Only template ids 16 and 20 act. Any other id returns false, and the caller then ends the
	 * turn.
	 */
	private boolean tryAttack(BattleUnit target) {
		boolean attacked = false;
		final int unitKind = target.template.id;
		switch (unitKind) {
			case 16: {
				target.setStatus(kind);
				attacked = true;
				break;
			}
			case 20: {
				target.applyStatus(1);
				attacked = true;
				break;
			}
		}
		return attacked;
	}
	
	public final void onHit(BattleUnit target) {
		if (!target.done) {
			boolean attacked;
			if (!(attacked = tryAttack(target))) {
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
		final GameScene scene = GameCore.scene;
		final FieldMenu menu = scene.menu;
		menu.setVisible(false);

		BattleUnit unit = null;
		for (int i = 0; i < GameCore.units.count; i++) {
			unit = (BattleUnit) GameCore.units.get(i);
			unit.queue.reset();
		}

		applyCommand(GameCore.party.queue.currentKind());
	}

}
