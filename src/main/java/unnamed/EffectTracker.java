package unnamed;

/**
 * The cards played in the battle: each is named in the battle text and laid on the used pile.
 */
public final class EffectTracker {

    /**
     * A card is played; -1 stands for no card and plays nothing.
     */
    public final void play(int card) {
        if (card < 0 || card >= GameCore.itemTypes.length)
            return;
        GameCore.battle.deck.addPending(card);
        if (GameCore.screen != null)
            GameCore.screen.showText(GameCore.itemTypes[card].describe(), true);
    }
}
