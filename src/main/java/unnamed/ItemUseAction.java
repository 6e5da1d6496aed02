package unnamed;

/**
 * Handles the reply to an item choice on a BattleTurn.
 */
public final class ItemUseAction extends ArrayRecord {

    public ItemUseAction(byte type, byte other) {
        super(type, other);
    }

 
    public final void execute() {

        // Null codes means nothing was chosen. The current mailbox entry must be a BattleTurn,
        // which goes on from prepareAction.
        if (codes == null) {
            BattleTurn turn = (BattleTurn) GameCore.battle.mailbox.current();

            turn.prepareAction();
        } else {
            BattleUnit bu1 = ItemRegistry.findUnit(type);
            BattleUnit bu2 = ItemRegistry.findUnit(variant);
            boolean b = false;
            // 防御方技能种类为3且项目中含有其特定项目时为真
            if (bu2.skill != null && bu2.skill.kind == 0x03) {

                for (int i = 0; i < codes.length; ++i) {
                    if (codes[i] == bu2.specialItem) {
                        b = true;
                        break;
                    }
                }
            }

            ArrayUtil.sharedList.removeAllElements();
            ArrayUtil.sharedList.addElement(bu1.info.nameCodes);
            ArrayUtil.sharedList.addElement(new int[] {
                36450
            });
            ArrayUtil.sharedList.addElement(bu2.info.nameCodes);
            ArrayUtil.sharedList.addElement(new int[] {
                69804, 85212, 42534, 28656, 47412, 3582, 64206, 35334, 36450, 37728
            });
            for (int i = 0; i < codes.length; ++i) {
                // Codes outside itemIcons are left out of the text but are still passed to learn.
                if (codes[i] < 0 || codes[i] >= GameCore.itemIcons.length) {
                    continue;
                }
                ArrayUtil.sharedList.addElement(GameCore.itemIcons[codes[i]].toBytes());
            }
            GameCore.screen.showText(ArrayUtil.flattenArrays(ArrayUtil.sharedList), true);

            bu2.learn( codes);

            // An extra action is added only while remaining is below capacity.
            if (b && bu2.remaining < bu2.capacity) {
                GameCore.screen.showText(ArrayUtil.concatInts(bu2.info.nameCodes, new int[] {
                    69480, 66060, 522, 26352, 84474, 69498, 92268, 540
                }), true);

                bu2.addActions(1);
            }

            BattleTurn t1 = (BattleTurn) GameCore.battle.mailbox.current();
                // Version 6 is set on the same turn just before it finishes.
                t1.version = 0x06;
            t1.finishTurn();
        }
    }

}
