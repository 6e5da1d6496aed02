package unnamed;

/**
 * Handles the reply to an item choice on a BattleTurn.
 */
public final class ItemUseAction extends ArrayRecord {

    public ItemUseAction(byte type, byte other) {
        super(type, other);
    }

 
    public final void execute() {

        // Null codes means nothing was chosen. The current queue entry must be a BattleTurn,
        // which goes on from prepareAction.
        if (codes == null) {
            BattleTurn turn = (BattleTurn) GameCore.battle.queue.top();

            turn.prepareAction();
        } else {
            Job attacker = ItemRegistry.findUnit(type);
            Job defender = ItemRegistry.findUnit(variant);
            boolean timerChosen = false;
            // 防御方技能种类为3且项目中含有其特定项目时为真
            if (defender.timer != null && defender.timer.phase == 0x03) {

                for (int i = 0; i < codes.length; ++i) {
                    if (codes[i] == defender.timerId) {
                        timerChosen = true;
                        break;
                    }
                }
            }

            ArrayUtil.sharedList.removeAllElements();
            ArrayUtil.sharedList.addElement(attacker.stack.label);
            ArrayUtil.sharedList.addElement(new int[] {
                36450
            });
            ArrayUtil.sharedList.addElement(defender.stack.label);
            ArrayUtil.sharedList.addElement(new int[] {
                69804, 85212, 42534, 28656, 47412, 3582, 64206, 35334, 36450, 37728
            });
            for (int i = 0; i < codes.length; ++i) {
                // Codes outside itemTypes are left out of the text but are still passed to clearSlots.
                if (codes[i] < 0 || codes[i] >= GameCore.itemTypes.length) {
                    continue;
                }
                ArrayUtil.sharedList.addElement(GameCore.itemTypes[codes[i]].describe());
            }
            GameCore.screen.showText(ArrayUtil.flattenArrays(ArrayUtil.sharedList), true);

            defender.clearSlots( codes);

            // An extra action is added only while count is below maxCount.
            if (timerChosen && defender.count < defender.maxCount) {
                GameCore.screen.showText(ArrayUtil.concatInts(defender.stack.label, new int[] {
                    69480, 66060, 522, 26352, 84474, 69498, 92268, 540
                }), true);

                defender.addActions(1);
            }

            BattleTurn turn = (BattleTurn) GameCore.battle.queue.top();
                // Version 6 is set on the same turn just before it finishes.
                turn.version = 0x06;
            turn.finishTurn();
        }
    }

}
