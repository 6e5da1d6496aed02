package unnamed;

/**
 * The footer's action: it opens the battle's overview page.
 */
public final class MenuAction {
}
