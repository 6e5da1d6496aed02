/*
 * Carries one attack from the attacker slot (type) to the defender slot (subtype), adds a mode
 * byte after the packed record, and runs the attack's resolution. execute resets the defender's
 * counters, sends the turn to every unit queue and shows text. It then tries the defender's jobs,
 * a steal request, skill gain, defense and counter, in that order, and each step either ends the
 * turn or hands on to the next. advance and useItem are separate entry points that lead back into
 * the same chain, into prepareAction, or to a request sent to the battle queue. finishTurn either
 * starts a follow-up attack or pops every unit's queue and moves the battle queue on.
 */
package unnamed;

public final class BattleTurn extends PackedRecord {

    /** The attack's kind, 1 to 3; a multi-target action passes its own on. */
    public byte mode;

    public BattleTurn(byte type, byte subtype, int[] items, byte columns, byte rows, byte layer, boolean enabled) {
        super(type, subtype, items, columns, rows, layer, enabled);
    }

    public BattleTurn(byte[] buffer, int offset) {
        super(buffer, offset);
        // the mode follows the items; a buffer cut short, whose items are cut, has none
        int end = offset + 10 + this.items.length;
        // With offset 0 and three items, the mode sits at index 13, so the buffer needs at least
        // 14 bytes. Otherwise mode keeps its default of 0.
        if (end < buffer.length)
            this.mode = buffer[end];
    }

    /**
     * The record's bytes, then the attack's mode.
     */
    public final byte[] toBytes() {
        byte[] record = super.toBytes();
        // The array is one byte longer than the record, so the mode becomes the last byte, which
        // is where the buffer constructor reads it.
        byte[] bytes = new byte[record.length + 1];
        System.arraycopy(record, 0, bytes, 0, record.length);
        bytes[record.length] = this.mode;
        return bytes;
    }

    /**
     * Queue sends happen before any text is shown: attacker first, then defender, then every
     * other unit. The queue kind read here is checked again after the text is shown.
     */
    public final void execute() {
        // 当前消息是倒计时类消息时,重置其超时时间.
        int kind = GameCore.battle.queue.currentKind();
        switch (kind) {
        case 0x33:
        case 0x34:
        case 0x35:
            ((CountdownAction) GameCore.battle.queue.top()).timeout = 1800;
        default:
            break;
        }

        Job attacker = ItemRegistry.findUnit(this.type);
        Job defender = ItemRegistry.findUnit(subtype);
        // The defender's charges and counter restart at zero for every attack. advance and
        // handleCounter count against them, so with rows 6 each can pass twice in one turn.
        defender.status.charges = 0;
        defender.status.counter = 0;
        defender.status.ready = false;
        attacker.removeIndices(items);
        if (attacker.status.guarded) {
            attacker.status.counterReady = true;
        }
        // 攻击项目中有种类和等级都为0的项目时做标记
        for (int i = 0; i < this.items.length; ++i) {
            // Codes outside itemTypes are skipped, not indexed.
            if (this.items[i] < 0 || this.items[i] >= GameCore.itemTypes.length) {
                continue;
            }
            ItemIcon base = GameCore.itemTypes[this.items[i]];
            // Every itemTypes entry with kind 0 is cast to UnitStats. Only the first one with
            // level 0 matters, because the loop breaks once blocked is set.
            if (base.kind == 0) {
                UnitStats stats = (UnitStats) base;
                if (stats.level == 0) {
                    attacker.status.blocked = true;
                    break;
                }
            }
        }
        attacker.waiting = false;
        // The command panel is hidden only on the device whose local seat is the attacker.
        if(GameCore.battle.localSlot == attacker.slot){
            GameCore.screen.commands.show(false);
        }
        // An attacker without a target takes the defender as its target only on its first turn and
        // only when its lock kind is 4. turns is raised right after, so later turns skip this.
        if (attacker.status.targetId < 0) {
            if (attacker.status.turns <= 0 && attacker.lock != null) {
                if (attacker.lock.kind == 4) {
                    attacker.status.targetId = this.subtype;
                }
            }
        }
        ++attacker.status.turns;
        // 发送攻击者消息.
        attacker.queue.send(0x0F, this);
        // 发送防御者消息.
        defender.queue.send(0x11, this);
        for (int i = 0; i < GameCore.units.size; ++i) {
            Job unit = (Job) GameCore.units.get(i);
            // Units are matched by slot against type and subtype, so only the two fighters are
            // left out of message 0x12. Each unit therefore gets exactly one send here.
            if (unit.slot != this.type && unit.slot != this.subtype) {
                unit.queue.send(0x12, this);
            }
        }

        // sharedList is cleared first so entries from an earlier use don't carry over. It ends up
        // holding the attacker label, a mode fragment and the defender label, which are flattened
        // into one int array.
        ArrayUtil.sharedList.removeAllElements();
        ArrayUtil.sharedList.addElement(attacker.stack.label);
        // Modes outside 1 to 3 add no fragment, so the two labels are shown side by side.
        switch (mode) {
        case 1:
            ArrayUtil.sharedList.addElement(new int[] {
                522, 67968, 540
            });
            break;
        case 2:
            ArrayUtil.sharedList.addElement(new int[] {
                522, 45414, 67968, 540
            });
            break;
        case 3:
            ArrayUtil.sharedList.addElement(new int[] {
                522, 53424, 67968, 540
            });
            break;
        }
        ArrayUtil.sharedList.addElement(defender.stack.label);
        GameCore.screen.showText(ArrayUtil.flattenArrays(ArrayUtil.sharedList), true);
        // enabled adds a second line of text here, and countBonuses also counts it as one bonus.
        if (this.enabled) {
            GameCore.screen.showText(new int[] {
                522, 49734, 67968, 540, 79632, 42228, 69282, 79632, 3582, 522, 67968, 540, 31176, 40698,
                68436, 42390, 3564, 3672
            }, true);
        }
        GameCore.screen.hud.show(this, true, false);
        // Kind 0x42 skips the job and steal checks and goes straight to the skill check.
        if (kind == 0x42) {
            handleSkill(attacker,defender);
            return;
        }

        // 攻击者判断防御方技能
        boolean found = false;
        JobState[] jobs;
        // A non-null job list for the defender against this attacker takes the place of the whole
        // hit chain, so none of handleHit, handleSkill or handleDefend runs.
        if ((jobs = ItemRegistry.findJobs( defender,attacker.slot, GameCore.allUnits)) != null) {
            found = true;
            defender.applyJobs(jobs);
        }
        if (!found) {
            handleHit(attacker,defender);
        }
    }

    /**
     * 双方阵营不同且 layer 为 3 时发送请求
     */
    public final boolean handleHit(Job attacker,Job defender) {
        boolean stolen = false;
        // A steal needs different factions and layer 3. Any other combination goes on to
        // handleSkill and returns false.
        if (attacker.stack.faction != defender.stack.faction) {
            if (this.layer == 0x3) {
                stolen = true;
                StealRequest request = new StealRequest(defender.slot, attacker.slot);
                defender.queue.send(0x3E, request);
                // When the defender has no keys to choose from, the network manager is sent -1
                // with its callback at once, and no delay is set.
                if (defender.keySet.size <= 0) {
                    NetworkManager.instance().send(-1L, NetworkManager.callback, null);
                } else {
                    // 60000L >> 1 is 30000 ms. This is the answer delay given to the unit that
                    // must respond, and every delay below uses the same value.
                    defender.setDelay(60000L >> 1);
                    // Only the defender's own device fills the action menu, with its keys and a
                    // prompt.
                    if (GameCore.battle.localSlot == defender.slot) {
                        // 清空菜单列表.
                        GameCore.screen.actionMenu.clear();
                        // 添加可选项和提示到菜单
                        GameCore.screen.actionMenu.add(defender.keySet.toArray(), null);
                        GameCore.screen.actionMenu.add(new int[] {
                            65628, 81216, 87732, 83070, 64206, 34470, 61578
                        }, true, true, 0x01);
                        GameCore.screen.showText(new int[] {
                            36450, 37728, 85212, 32814, 80568, 71244, 41328, 47412, 67968, 60408, 3582,
                            60408, 28062, 80856, 64206, 90288, 83376, 88632, 61578, 45450, 89100, 66600, 36450, 37728,
                            33048, 61578, 36396, 45432, 34452, 83376, 88632, 61578
                        }, false);
                    }
                }


            } else {
                handleSkill(attacker,defender);
            }
        } else {
            handleSkill(attacker,defender);
        }
        // true means a steal request was sent, and the skill, defense and counter checks are not
        // run from here.
        return stolen;
    }

    /**
     * 获得技能
     */
    public final boolean handleSkill( Job attacker,Job defender)  {
        boolean gained = false;
        // Skill gain is checked only when the defender has a timer in phase 1 and the layer isn't
        // 2. Otherwise handleDefend decides.
        if (defender.timer != null && defender.timer.phase == 0x01) {
            if (this.layer != 0x02) {
                FlagItem flagItem = new FlagItem(defender.slot, this.items);

                // 获得技能
                if (gained = ItemRegistry.hasFlaggedCard( this.items)) {
                    GameCore.screen.showText(new int[] {
                        66726, 75960, 36594, 61758, 35658, 69282, 79632, 3582, 77238, 80802, 31986, 522,
                        68256, 540
                    }, true);
                    this.version = 0x05;
                    this.timeout = 0x708;
                    // On the FlagItem sent to the HUD, result 1 marks a gain and result 2 marks a
                    // miss.
                    flagItem.result = 0x01;
                    // 发送显示消息到HUD.
                    GameCore.screen.hud.show(flagItem, true, true);
                    finishTurn();
                } else {
                    GameCore.screen.showText(new int[] {
                        66726, 75960, 36594, 61758, 35658, 77238, 79632
                    }, true);

                    // 发送显示消息到HUD.
                    flagItem.result = 0x02;
                    GameCore.screen.hud.show(flagItem, true, true);
                    // A miss still goes on to the defense check.
                    handleDefend(attacker, defender);
                }
            } else {
                handleDefend(attacker, defender);
            }
        } else {
            handleDefend(attacker, defender);
        }
        return gained;
    }

    /*** 防卫*/
    private boolean handleDefend( Job attacker, Job defender) {
        // Defense applies only with a timer in phase 2 outside layer 2, and only mode 1 triggers
        // it. Mode 1 ends the turn with version 9, and any other mode goes on as if there were no
        // defense. The result is always false.
        if (defender.timer == null || defender.timer.phase != 0x02 || this.layer == 0x02) {
            finishAction( attacker,  defender);
        } else if (this.mode == 0x01) {
            GameCore.screen.showText(new int[] {
                91638, 27486, 522, 73764, 46656, 540, 3582, 63540, 74574, 67968, 77238, 79632
            }, true);
            this.version = 0x09;
            this.timeout = 0x708;
            finishTurn();
        } else {

            finishAction( attacker,  defender);
        }
        return false;
    }

    /*** rows 为 4 时双方结束等待,否则进行反击判断*/
    private boolean finishAction( Job attacker,  Job defender) {
        boolean completed = false;
        // rows 4 releases both sides and stops the chain there, with no counter check and no
        // delay.
        if (this.rows == 0x04) {
            completed = true;
            attacker.waiting = false;
            defender.waiting = false;
        } else {

            handleCounter( attacker,  defender);
        }
        return completed;
    }



    /*** 反击判断.*/
    public final boolean handleCounter( Job attacker, Job defender) {
        boolean countered = false;
        // Countering needs a timer in phase 0 outside layer 2. Otherwise the defender is put into
        // the answer delay.
        if (defender.timer == null || defender.timer.phase != 0x00 || this.layer == 0x02) {

            applyDelay( attacker,  defender);
        } else if (defender.status.counter <= 0 || (this.rows == 0x06 && defender.status.counter <= 0x01)) {
            countered = true;
            ++defender.status.counter;
            attacker.waiting = false;
            defender.waiting = false;
            defender.addStatus(this.subtype, (byte) 0x01);
        } else {

            applyDelay( attacker,  defender);
        }
        return countered;
    }

    /*** 防御方进入延时等待,当前操作单位是防御方时显示提示和命令面板*/
    public static void applyDelay( Job attacker, Job defender) {
        attacker.waiting = false;
        // The attacker stops waiting while the defender gets 30000 ms to answer.
        defender.setDelay(60000L >> 1);

        if (GameCore.battle.localSlot == defender.slot) {
            // charges, which advance raises, picks between the two prompts.
            if (defender.status.charges <= 0) {
                GameCore.screen.showText(new int[] {
                    60822, 28062, 80856, 31986, 522, 68256, 540, 3582, 38664, 87750, 35334, 81378
                }, false);
            } else {
                GameCore.screen.showText(new int[] {
                    60822, 28062, 80856, 87300, 31986, 83376, 88632, 68256
                }, false);
            }
            GameCore.screen.commands.show(true);
            GameCore.screen.commands.show(true, false, false, true);
        }
    }

    /**
     * 前进
     */
    public final void advance()  {
        GameCore.screen.commands.show(false);
        Job defender = ItemRegistry.findUnit(this.subtype);
        // charges counts calls to advance for this attack. With rows 6 the first call, taking it
        // from 0 to 1, goes back to handleCounter, and only the second call moves on.
        ++defender.status.charges;
        if (this.rows != 0x06 || defender.status.charges >= 0x02) {
            this.version = 0x03;
            Job unit = ItemRegistry.findUnit(this.type);
            // A follow-up skill request is offered only for layer 4 when the attacker holds at
            // least two keys. Otherwise the turn ends with version 3.
            if (this.layer != 0x04 || unit.keySet.size < 0x02) {
                finishTurn();
            } else {


                SkillRequest msg = new SkillRequest( this.type, this.subtype,  null);

                // The request goes to the battle queue, not to a unit queue, and the attacker gets
                // the 30000 ms answer delay.
                GameCore.battle.queue.send(0x39, msg);

                unit.setDelay(60000L >> 1);
                if (GameCore.battle.localSlot == unit.slot) {
                    // 显示操作面板并等待应答.
                    GameCore.screen.actionMenu.clear();
                    GameCore.screen.actionMenu.add(unit.keySet.toArray(), null);
                    GameCore.screen.actionMenu.add(new int[] {
                        70056, 38664, 64206, 35334, 54648, 88632, 61578, 87750, 83466, 66456, 87642,
                        31176, 68436, 42390
                    }, true, true, 2);
                }
            }
        } else {

            handleCounter( ItemRegistry.findUnit(this.type),defender);
        }
    }

    /*** 使用道具*/
    public final void useItem()   {
        Job defender = ItemRegistry.findUnit(this.subtype);

        // The defender's label and a fixed fragment are shown for every layer, before any branch
        // is chosen.
        ArrayUtil.sharedList.removeAllElements();
        ArrayUtil.sharedList.addElement(defender.stack.label);
        ArrayUtil.sharedList.addElement(new int[] {
            37872, 64206
        });
        GameCore.screen.showText(ArrayUtil.flattenArrays(ArrayUtil.sharedList), true);

        // Layer 8 asks about the defender's listener and signal skills, and layer 9 about its
        // blockers. When there is nothing to ask, and for every other layer, prepareAction runs
        // directly.
        switch (this.layer) {
        case 0x08:
            if (defender.listener != null || defender.signal != null) {
                defender.waiting = false;
                ItemRequest msg = new ItemRequest(this.type, this.subtype);

                GameCore.battle.queue.send(0x37, msg);

                Job attacker = ItemRegistry.findUnit(this.type);
                attacker.setDelay(60000L >> 1);
                // The local seat is compared with type, the attacker slot, so the menu appears on
                // the attacker's device.
                if (GameCore.battle.localSlot == this.type) {
                    // 显示操作面板并等待应答.
                    GameCore.screen.actionMenu.clear();
                    if (defender.listener != null) {
                        // Each skill the defender has adds one menu entry.
                        GameCore.screen.actionMenu.addSkill( defender.listenerId, true);
                    }
                    if (defender.signal != null) {
                        GameCore.screen.actionMenu.addSkill( defender.signalId, true);
                    }
                    GameCore.screen.actionMenu.add(new int[] {
                        522, 146790, 146844, 40824, 540, 65628, 81216, 87732, 83070, 64206,
                        34470, 57204
                    }, true, true, 0x01);
                }
            } else {
                prepareAction();
            }
            break;
         case 0x09:
            CardChoice[] results = defender.buildBlockers(false);
            if (results != null) {
                defender.waiting = false;
                Job attacker = ItemRegistry.findUnit(this.type);
                attacker.setDelay(60000L >> 1);
                ItemUseAction msg = new ItemUseAction(this.type, this.subtype);

                // 封装索引信息
                int length = results.length;
                if (msg.pairs == null) {
                    msg.pairs = new int[length];
                }
                if (msg.markers == null) {
                    msg.markers = new boolean[length];
                }
                // Each result gives one code and one marker at the same index, and the attacker's
                // menu is built from the pair of arrays.
                for (int i = 0; i < length; ++i) {
                    msg.pairs[i] = results[i].code;
                    msg.markers[i] = results[i].marked;
                }

                GameCore.battle.queue.send(0x3F, msg);
                // 显示操作面板并等待应答.
                if (GameCore.battle.localSlot == attacker.slot) {
                    GameCore.screen.actionMenu.clear();
                    GameCore.screen.actionMenu.add(msg.pairs, msg.markers);
                    GameCore.screen.actionMenu.add(new int[] {
                        65628, 81216, 87732, 83070, 64206, 35334, 34470, 61578, 3510, 92754,
                        36666, 54648, 88632, 3528
                    }, true, true, 0x02);

                    GameCore.screen.showText(new int[] {
                        64206, 35334, 36450, 37728, 54648, 88632, 61578, 34470, 44262, 36450,
                        37728, 47556, 29232, 68688, 81378, 3582, 38664, 87750, 67968, 34470, 48528, 42228,
                        83466, 66456, 69282, 79632
                    }, false);
                }
            } else {
                prepareAction();
            }
            break;
        default:
            prepareAction();
            break;
        }
    }

    /*** 计算额外行动值*/
    private int countBonuses(JobState defender) {
        // The count starts at 1 and is only raised or reset to 1, so the result is never below 1.
        int count = 1;

        // rows 5, enabled, and layer 12 with no defender keys each add one, with their own text.
        // For example, rows 5 together with enabled gives 3.
        if (this.rows == 0x05) {
            ++count;
            GameCore.screen.showText(new int[] {
                522, 57024, 83502, 540, 68436, 42390, 3564, 3672
            }, true);
        }

        if (this.enabled) {
            ++count;
            GameCore.screen.showText(new int[] {
                522, 49734, 67968, 540, 68436, 42390, 3564, 3672
            }, true);
        }
        if (layer == 12 && defender.keySet.size <= 0) {
            ++count;
            GameCore.screen.showText(new int[] {
                522, 41256, 35640, 34218, 540, 79632, 42228, 32220, 37242, 3582, 68436, 42390, 3564,
                3672
            }, true);
        }
        // Outside layer 2, timer phase 2 adds one more for mode 2 only. Phase 3 forces the count
        // back to 1 and shows the cancel text only when bonuses were lost.
        if (this.layer != 0x02 && defender.timer != null) {
            switch (defender.timer.phase) {
            case 0x02:
                switch (this.mode) {
                case 0x02:
                    ++count;
                    GameCore.screen.showText(new int[] {
                        45414, 67968, 522, 73764, 46656, 540, 3582, 68436, 42390, 3564, 3672
                    }, true);
                    break;
                }
                break;
            case 0x03:
                // 已获得的额外行动值被取消
                if (count > 1) {
                    GameCore.screen.showText(new int[] {
                        91638, 27486, 522, 26352, 84474, 69498, 92268, 540, 3582, 90144, 87642,
                        31176, 3672, 35028, 68436, 42390
                    }, true);
                }
                count = 1;
                break;
            }
        }
        return count;
    }

    /**
     * 动作准备
     */
    public final void prepareAction()  {
        Job attacker = ItemRegistry.findUnit(this.type);
        // rounds rises each time the attacker reaches this step, even when no dispatch follows.
        ++attacker.status.rounds;

        // 计算额外行动值
        Job defender = ItemRegistry.findUnit(this.subtype);
        // extra is stored on the turn because finishTurn reads it to decide on a follow-up.
        this.extra = countBonuses(defender);

        if (this.extra > 0) {
            defender.spend(this.extra);
            // When count drops to 0 or below, actions are added and the turn is not finished
            // here.
            if(defender.count <= 0) {        
                defender.release(this.type);
                return;
            }
            // 判断该额外回合能否处理,能则处理,不能则结束.
            if (!dispatchAction()) {
                finishTurn();
            }
        } else {
            finishTurn();
        }
    }

    /**
     * Chooses by the defender's stack kind. 0x0F needs revision 1 and 0x10 needs a living attacker.
     * 0x11 and 0x14 always count as handled. Other kinds return false so the caller ends the turn.
     */
    private boolean dispatchAction() {
        boolean handled = false;
        Job unit = ItemRegistry.findUnit(this.subtype);
        // Cases 0x0F and 0x10 can fall through unhandled, and so can any kind not listed, so the
        // caller ends the turn.
        switch (unit.stack.kind) {
        case 0x0F:
            if (this.revision == 0x01) {
                unit.applyItems(this.type,  this.items);
                handled = true;
            }
            break;
        case 0x10:
            Job attacker = ItemRegistry.findUnit(this.type);
            if (!attacker.done) {
                unit.retaliate(this.type);
                handled = true;
            }
            break;
        case 0x11:
            unit.reflect(this.type);
            handled = true;
            break;
        case 0x14:
            // countBonuses runs again for this unit, so its texts are shown a second time before
            // drawCards gets the count.
            unit.drawCards(countBonuses(unit));
            handled = true;
            break;
        }
        return handled;
    }

    /*** 单位未死亡时处理额外回合,否则结束回合*/
    public final void onReady(Job unit) {
        // This is the same dispatch as prepareAction, but extra is not recomputed and nothing is
        // spent.
        if (!unit.done) {
            if (!dispatchAction()) {
                finishTurn();
            }
        } else {
            finishTurn();
        }
    }

    /*** 结束回合*/
    public final void finishTurn() {
        // Mode 2, or mode 3 with extra above 0, first tries a follow-up using mode 2 or 1 and
        // items[0], so items must not be empty. If it starts, mailboxes are not reset.
        this.timeout = 0x708;
        // The timeout (0x708 is 1800) and the HUD update come first, so they apply even when a
        // follow-up starts.
        GameCore.screen.hud.show(this, true, false);
        if ((this.extra > 0 && this.mode == 0x03) || this.mode == 0x02) {
            // For example, mode 3 with extra 2 starts a follow-up in mode 1 with extra 2, while
            // mode 2 keeps mode 2 whatever extra is.
            int nextMode = 0x01;
            if (this.mode == 0x02) {
                nextMode = 0x02;
            }
            // When tryStart returns false, the turn ends normally below.
            if (Job.tryStart(this.type, this.subtype, this.items[0],(byte)nextMode, (byte) this.extra)) {
                return;
            }
        }
        Job attacker = null;
        Job defender = null;
        // 重置所有单位的消息池.
        for (int ui = 0; ui < GameCore.units.size; ++ui) {
            Job unit = (Job) GameCore.units.get(ui);
            // Each unit got one send in execute, and each gets one pop here.
            unit.queue.pop();
        }
        attacker = ItemRegistry.findUnit(this.type);
        defender = ItemRegistry.findUnit(this.subtype);
        attacker.waiting = false;
        defender.waiting = false;
        // Countdown kinds tick and 0x42 steps its sequence. Otherwise a dead attacker gets state
        // 4, and a living one waits 30000 ms with the panel shown if it is the local seat.
        switch (GameCore.battle.queue.currentKind()) {
        case 0x34:
        case 0x35:
        case 0x33:
            ((CountdownAction) GameCore.battle.queue.top()).tick();
            break;
        case 0x42:
            ((BulkAction) GameCore.battle.queue.top()).stepSequence();
            break;
        default:
            GameCore.screen.commands.show(false);
            if (attacker.done) {
                attacker.queue.removeKind(4);
            } else {
                attacker.setDelay(60000L >> 1);
                if(GameCore.battle.localSlot == attacker.slot){
                    GameCore.screen.commands.show(true);
                    GameCore.screen.commands.show(true, true, true, false);
                }
            }
            break;
        }
    }




}
