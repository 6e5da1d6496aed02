/*
 * A move command that sends itself over the network and then resolves the source unit against the
 * target. A source at zero count or less is marked done and linked; if it is not the last
 * standing, doTurn applies role effects and feeds the party queue. If it is the last standing,
 * every unit is reset and sent under the party lock. Otherwise execute pops the queue head for its
 * current kind and hands it the source unit. GameCore.party.queue is the shared state, and each
 * kind expects a head of a fixed class.
 */
package unnamed;

public final class MoveCommand extends SerializedCommand {

	public MoveCommand(byte sourceId, byte targetId, byte kind, byte direction,
			byte speed, byte[] payload) {
		super(sourceId, targetId, kind, (byte) 1, speed, payload);
	}

	/**
	 * The party queue is set to kind 12 and the command is sent before any unit is read. timeout 1800
	 * is not -1, so toBytes writes 1 in its timeout byte.
	 */
	public final void execute() {
		GameCore.party.queue.removeKind(12);
		
		timeout = 1800;
		
		NetworkManager.instance().send(this, true, false);

		// Both lookups must find a unit: seat is dereferenced at once and target is used for
		// linking and role effects.
		Job seat = ItemRegistry.findUnit(sourceId);
		Job target = ItemRegistry.findUnit(targetId);

		// A unit at zero or less count is marked done and linked to the target; the battle ends only
		// when it is the last standing.
		if (seat.count <= 0) {
			seat.done = true;
			ItemRegistry.linkUnits(seat, target);
			if (!ItemRegistry.isLastStanding(seat, GameCore.allUnits)) {
				doTurn(seat, target, this);
				return;
			} else {
				final Job party = GameCore.party;
				final DisplayConfig current = DisplayConfig.get();
				GameCore.display.setCurrent(current);

				final NetworkManager session = NetworkManager.instance();
				// The queue cleanup, sync, reset and send all hold the party's monitor, so other
				// code locking the same party cannot run between them.
				synchronized (party) {
					party.queue.removeKind(9);
					NetworkManager.sync(true, GameCore.allUnits);
					
					Sound.play(GameCore.party.profile);
					
					final Job[] units = GameCore.allUnits;
					for (int i = 0; i < units.length; i++) {
						final Job unit = units[i];
						unit.reset();
						unit.profile.currentFrame = unit.profile.defaultFrame;
						units[i] = unit;
					}
					// The units are sent first and the session flushed after, so the reset state
					// goes out at once.
					session.send(units);
					
					session.flush();
				}
			}
		} else {
			final int currentKind = GameCore.party.queue.currentKind();
			// The head is popped and cast to the class bound to its kind, so a mismatch throws
			// ClassCastException. Kinds not listed leave the queue untouched, kind 42 advances the
			// sequence only while it is unfinished, and kind 80 runs its end command without the
			// unit.
			switch (currentKind) {
				case 15:
				case 17:
				case 18: {
					BattleTurn turn;
					turn = (BattleTurn) GameCore.party.queue.pop();
					turn.onReady(seat);
					break;
				}
				case 29:
				case 30: {
					BagItem bag;
					bag = (BagItem) GameCore.party.queue.pop();
					bag.onHit(seat);
					break;
				}
				case 32:
				case 33: {
					ChestItem chest;
					chest = (ChestItem) GameCore.party.queue.pop();
					chest.onHit(seat);
					break;
				}
				case 42: {
					SequenceCommand sequence;
					sequence = (SequenceCommand) GameCore.party.queue.pop();
					if (!sequence.isFinished()) {
						sequence.next();
					}
					break;
				}
				case 46:
				case 47: {
					DoubleItem dbl;
					dbl = (DoubleItem) GameCore.party.queue.pop();
					dbl.onReady(seat);
					break;
				}
				case 80: {
					EndCommand end;
					end = (EndCommand) GameCore.party.queue.pop();
					end.execute();
					break;
				}
				case 86:
				case 87:
				case 90: {
					SkillCommand skill;
					skill = (SkillCommand) GameCore.party.queue.pop();
					skill.onHit(seat);
					break;
				}
				case 114:
				case 115:
				case 116: {
					UnitTurn turn;
					turn = (UnitTurn) GameCore.party.queue.pop();
					turn.onHit(seat);
					break;
				}
				case 145: {
					WaitCommand wait;
					wait = (WaitCommand) GameCore.party.queue.pop();
					wait.onHit(seat);
					break;
				}
				case 151: {
					ItemUseCommand use;
					use = (ItemUseCommand) GameCore.party.queue.pop();
					use.onHit(seat);
					break;
				}
			}
		}
	}

	private void doTurn(final Job unit, final Job target, final MoveCommand command) {
		// The queue kind is read before any state update, so the dispatch below uses the kind that
		// was current on entry.
		final int currentKind = GameCore.party.queue.currentKind();
		unit.updateState();
		// Role effects apply only to a target in another slot that is not done; other roles only
		// update the unit's state.
		if (target.slot != unit.slot && !target.done) {
			switch (unit.role) {
				case 1: {
					if (target.role == 0) {
						final boolean affected = target.timer != null && target.timer.phase == 3;
						// Role 1 restores effect 1 only on a role 0 target that carries effect
						// type 3 and is below maxCount.
						if (affected && target.count < target.maxCount) {
							// The shown text is the target's stack label followed by a fixed code
							// sequence.
							GameCore.screen.showText(ArrayUtil.concatInts(target.stack.label,
									new int[]{69480, 66060, 522, 26352, 84474, 69498, 92268, 540}), true);
							target.addActions(1);
						}
						// The state is refreshed for every role 0 target, even when nothing was
						// restored.
						target.updateState();
					}
					break;
				}
				case 2: {
					// Role 2 passes this command's extra values to the target, so extra is
					// expected to be set for that role.
					target.addIndices(command.extra);
					break;
				}
			}
		}
		switch (currentKind) {
			case 15:
			case 17:
			case 18: {
				BattleTurn turn;
				turn = (BattleTurn) GameCore.party.queue.pop();
				turn.onReady(unit);
				break;
			}
			case 29:
			case 30: {
				BagItem bag;
				bag = (BagItem) GameCore.party.queue.pop();
				bag.onHit(unit);
				break;
			}
			case 32:
			case 33: {
				ChestItem chest;
				chest = (ChestItem) GameCore.party.queue.pop();
				chest.onHit(unit);
				break;
			}
			case 42: {
				// Unlike execute, kind 42 pops nothing here. It drops the party's entries of kinds 42
				// and 2 and makes the party active again.
				GameCore.party.queue.removeKind(42);
				GameCore.party.queue.removeKind(2);
				GameCore.party.setActive(true);
				break;
			}
			case 46:
			case 47: {
				DoubleItem dbl;
				dbl = (DoubleItem) GameCore.party.queue.pop();
				dbl.onReady(unit);
				break;
			}
			case 80: {
				EndCommand end;
				end = (EndCommand) GameCore.party.queue.pop();
				end.execute();
				break;
			}
			case 86:
			case 87:
			case 90: {
				SkillCommand skill;
				skill = (SkillCommand) GameCore.party.queue.pop();
				skill.onHit(unit);
				break;
			}
			case 114:
			case 115:
			case 116: {
				UnitTurn turn;
				turn = (UnitTurn) GameCore.party.queue.pop();
				turn.onHit(unit);
				break;
			}
			case 145: {
				WaitCommand wait;
				wait = (WaitCommand) GameCore.party.queue.pop();
				wait.onHit(unit);
				break;
			}
			case 151: {
				ItemUseCommand use;
				use = (ItemUseCommand) GameCore.party.queue.pop();
				use.onHit(unit);
				break;
			}
		}
	}

}
