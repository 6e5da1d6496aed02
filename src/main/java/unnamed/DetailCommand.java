package unnamed;

public final class DetailCommand extends BaseCommand
{
    public DetailCommand(byte op, int count)
    {
        super(op, count);
    }

    public final void openDetails()
    {
        // Selects the stored option before reading the description, then opens the dialog with
        // this command.
        Skill skillDesc = SkillRegistry.find(skillId);
        skillDesc.select(option);
        GameCore.screen.showText(ArrayUtil.concatInts(
            skillDesc.info.description,
            new int[] {69804, 85212, 46170, 60282, 522, 74106, 36270, 540}),
            true);
        GameCore.screen.actionMenu.open(this, true, true);
    }
}
