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
            Job bu1 = ItemRegistry.findUnit(type);
            Job bu2 = ItemRegistry.findUnit(variant);
            boolean b = false;
            // 防御方技能种类为3且项目中含有其特定项目时为真
            if (bu2.timer != null && bu2.timer.phase == 0x03) {

                for (int i = 0; i < codes.length; ++i) {
                    if (codes[i] == bu2.timerId) {
                        b = true;
                        break;
                    }
                }
            }

            ArrayUtil.sharedList.removeAllElements();
            ArrayUtil.sharedList.addElement(bu1.stack.label);
            ArrayUtil.sharedList.addElement(new int[] {
                36450
            });
            ArrayUtil.sharedList.addElement(bu2.stack.label);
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

            bu2.clearSlots( codes);

            // An extra action is added only while count is below maxCount.
            if (b && bu2.count < bu2.maxCount) {
                GameCore.screen.showText(ArrayUtil.concatInts(bu2.stack.label, new int[] {
                    69480, 66060, 522, 26352, 84474, 69498, 92268, 540
                }), true);

                bu2.addActions(1);
            }

            BattleTurn t1 = (BattleTurn) GameCore.battle.queue.top();
                // Version 6 is set on the same turn just before it finishes.
                t1.version = 0x06;
            t1.finishTurn();
        }
    }

}
