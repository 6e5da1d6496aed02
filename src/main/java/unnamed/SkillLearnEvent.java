package unnamed;

/**
 * HUD message type 7: a skill learnt.
 */
public final class SkillLearnEvent extends BattleEvent {

    public SkillLearnEvent(byte[] data, int offset) {
        super(7, data, offset);
    }
}
