package unnamed;

public final class DetailCommand extends BaseCommand
{
    public DetailCommand(byte option, int skillId)
    {
        super(option, skillId);
    }

    public final void openDetails()
    {
        // Selects the stored option before reading the description, then opens the dialog with
        // this command for the local seat; for a peer's seat the command only waits for its answer.
        Skill skillDesc = SkillRegistry.find(skillId);
        skillDesc.select(option);
        GameCore.screen.showText(ArrayUtil.concatInts(
            skillDesc.info.description,
            new int[] {69804, 85212, 46170, 60282, 522, 74106, 36270, 540}),
            true);
        if (option != GameCore.battle.localSlot)
        {
            GameCore.battle.queue.send(type, this);
            return;
        }
        GameCore.screen.actionMenu.open(this, true, true);
    }
}
