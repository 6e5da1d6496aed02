/*
 * Queues battle messages and paints the current one inside a box 120 pixels high, placed near the
 * middle of the display. show runs under lock and either replaces the current message or queues
 * it. It then restarts the display timer and fills the shared fields that the message's type
 * needs: text arrays with centered x positions, the health text, and the resampled target
 * portraits. paintItems takes the same lock and first checks the timer. When the message has run
 * out, it removes the queue head and calls show on the next message, which rebuilds those fields.
 * Otherwise it switches on the message type and draws frames, portraits, arrows, icons, bars and
 * whatever text show last stored.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one battle message at a time in a fixed 120-pixel-high box, with later messages waiting in
 * a queue. show decides what is current and prepares its text fields. paintItems draws the
 * current message and moves on to the next when it expires. Both methods work under lock.
 */
public final class ItemSlotPanel extends BasePanel {

    /**
     * The message being drawn. While messages are queued it is normally the head of history,
     * though show with enqueue false can set it without touching the queue.
     */
    private BaseMessage item;
    /**
     * Queue of pending BaseMessage objects in display order. Index 0 is the entry that paintItems
     * drops when the timer runs out. show inserts at the front, appends at the back, or overwrites
     * an equal entry in place, and clearItems empties the queue. Every access happens inside
     * synchronized (lock).
     */
    private final Vector history;

    /**
     * Bar rectangles, 5 pixels wide and 44 high like a portrait, passed to Assets.drawBar.
     * leftSlot sits 9 pixels left of itemPoint and rightSlot 9 pixels left of topRightPoint, both
     * starting one pixel above the portrait top.
     */
    private final Rect leftSlot, rightSlot;
    /**
     * itemPoint is the top-left corner of the left 44-pixel portrait. leftEffectPoint is the text
     * row 50 pixels lower, just under the portrait's 48-pixel frame. setLeftEffect rewrites its x
     * for each new text.
     */
    private final Point itemPoint, leftEffectPoint;

    /**
     * Text under the left portrait, held as an int array that Assets.font measures with textWidth
     * and draws with drawText. null means no text. Only show writes it, through setLeftEffect, and
     * most two-portrait and icon cases in paintItems read it.
     */
    private int[] leftEffect;

    /**
     * Top-left of the single portrait used by types 32, 37, 39, 43, 44, 49, 51, 58, 59, 60 and 67,
     * and the text row under it. setMidEffect rewrites bottomMidPoint.x.
     */
    private final Point topMidPoint, bottomMidPoint;

    /**
     * Text under the portrait at topMidPoint. null draws nothing.
     */
    private int[] midEffect;

    /**
     * Top-left of the right portrait in the two-portrait layout and its text row. setBottomEffect
     * rewrites only bottomRightPoint.x. topRightPoint is also the base x for flashPoint.
     */
    private final Point topRightPoint, bottomRightPoint;

    /**
     * Text under the right portrait, drawn at bottomRightPoint by the cases that test it. null
     * draws nothing.
     */
    private int[] bottomEffect;

    /**
     * First portrait of the three-portrait layout and its text row. Types 66 and 57 use it, type
     * 57 only when it has more than one target. setLowerEffect rewrites bottomLeftPoint.x.
     */
    private final Point topLeftPoint, bottomLeftPoint;

    /**
     * Text under the first portrait of the three-portrait layout. Only types 57 and 66 draw it.
     */
    private int[] lowerEffect;

    /**
     * Top-left corners of the second and third portraits of the three-portrait layout, 60 pixels
     * apart.
     */
    private final Point centerTopPoint, lowerRightPoint;
    /**
     * Position of single icons, or of the first icon of a row that steps 12 pixels right per icon.
     * It is also the base x that setCenterEffect centers against.
     */
    private final Point effectPoint;

    /**
     * Text row 63 pixels below effectPoint. Its x is rewritten by setCenterEffect.
     */
    private final Point centerEffectPoint;

    /**
     * Text under the icon column, drawn by types 23, 36, 55, 56, 70, 71, 72, 73 and 86. null draws
     * nothing.
     */
    private int[] centerEffect;
    /**
     * Where the red health text is drawn by the multi-target types 11, 12, 15, 30, 53 and 69.
     */
    private final Point healthPoint;
    /**
     * Three-entry text built by updateHealthBar. It is allocated on first use and then rewritten
     * in place, so it stays non-null once any multi-target message has been prepared. Each type
     * that draws it also calls updateHealthBar in show.
     */
    private int[] healthBar;
    /**
     * Top-left of the arrow image drawn between the two portraits of the two-portrait layout.
     */
    private final Point arrowPoint;

    /**
     * Top-left of the arrow image in the three-portrait layout.
     */
    private final Point lowerArrowPoint;
    /**
     * Time in milliseconds of the last non-null show call. paintItems measures how long the
     * current message has been up from this value. Promoting the next message resets it through
     * show.
     */
    private long lastChangeTime;
    /**
     * Guards history, item, and all prepared text and portrait state shared between show and
     * paintItems.
     */
    private final Object lock;
    /**
     * Pixels of the large extra target portrait, 30 by 30, or 900 ints with a row stride of 30.
     * loadPortrait fills it and paintItems draws it with drawRGB at portraitPoint.
     */
    private int[] portraitBuffer;
    /**
     * Pixels of the small second-target portrait, 20 by 20, or 400 ints with a row stride of 20,
     * filled by updateTargetPortraits.
     */
    private int[] smallPortraitBuffer;
    /**
     * The two extra portraits overlap. The 20-pixel one starts 20 pixels right of and 4 pixels
     * below the 30-pixel one. It is drawn first, so the large portrait covers its left third.
     */
    private final Point portraitPoint;
    private final Point smallPortraitPoint;

    /**
     * Set by updateTargetPortraits according to how many targets a multi-target message spans.
     */
    private boolean portraitVisible;

    /**
     * True when the second target portrait in smallPortraitBuffer should be drawn. Set by
     * updateTargetPortraits.
     */
    private boolean smallVisible;
    /**
     * Name-prefixed result text, shown for up to 3000 ms after setFlashText.
     */
    private int[] flashText;
    /**
     * Set by every setFlashText call and cleared by drawFlash once more than 3000 ms have passed.
     */
    private boolean flashActive;
    /**
     * Only the x of flashPoint changes, in setFlashText. Its y stays at the text row under the
     * right portrait.
     */
    private final Point flashPoint;

    /**
     * Time of the last setFlashText call that produced non-null text. drawFlash measures the 3000
     * ms from it.
     */
    private long flashStartTime;

    /**
     * The panel height is always 120, whatever height is passed. x centers the panel across the
     * display. y centers it vertically, then lifts it by DisplayConfig.headerHeight less 7 pixels.
     * Every point and rect below is relative to these x and y values, so the layout is fixed for
     * the panel's life. The only exception is the x of the text points, which the setters
     * recenter.
     */
    public ItemSlotPanel(int width, int height) {
        super(width, 120);
        // Example: with a display 240 wide and a panel 200 wide, x is (240 - 200) >> 1 = 20, so
        // the panel has a 20-pixel margin on each side.
        x = (DisplayConfig.width - super.width) >> 1;
        // Example: with a display 320 high and a header of 20, y is ((320 - 120) >> 1) - 20 + 7 =
        // 87.
        y = ((DisplayConfig.height - super.height) >> 1) - DisplayConfig.headerHeight + 7;
        // The lock object is created before anything that show or paintItems could touch, because
        // both methods synchronize on it.
        lock = new Object();
        history = new Vector();
        leftSlot = new Rect(x + 30, y + 16, 5, 44);
        rightSlot = new Rect(x + 138, y + 16, 5, 44);
        // Portraits are 44 pixels square. paintItems draws slotFrame 2 pixels outside each one at
        // 48 by 48. The text rows at y+67 therefore start just below the frame bottom at y+63.
        itemPoint = new Point(x + 39, y + 17);
        leftEffectPoint = new Point(x + 39, y + 67);
        topMidPoint = new Point(x + 96, y + 17);
        bottomMidPoint = new Point(x + 96, y + 67);
        // The right portrait of the two-portrait layout. The arrow at arrowPoint, x+101, sits in
        // the gap between x+83 and x+147.
        topRightPoint = new Point(x + 147, y + 17);
        bottomRightPoint = new Point(x + 147, y + 67);
        // The three-portrait layout places portraits at x+19, x+117 and x+177, with
        // lowerArrowPoint's arrow at x+76 between the first two.
        topLeftPoint = new Point(x + 19, y + 17);
        bottomLeftPoint = new Point(x + 19, y + 67);
        centerTopPoint = new Point(x + 117, y + 17);
        new Point(x + 117, y + 67);
        lowerRightPoint = new Point(x + 177, y + 17);
        new Point(x + 177, y + 67);
        // The icon column at x+134 lies right of the left portrait's frame. Its text row at y+72
        // is 5 pixels lower than the portrait text rows.
        effectPoint = new Point(x + 134, y + 9);
        centerEffectPoint = new Point(x + 134, y + 72);
        // The health text sits at x+200, y+80, below the two extra portraits, which end at y+54
        // and y+48.
        healthPoint = new Point(x + 200, y + 80);
        arrowPoint = new Point(x + 101, y + 28);
        lowerArrowPoint = new Point(x + 76, y + 28);
        portraitPoint = new Point(x + 176, y + 24);
        smallPortraitPoint = new Point(x + 196, y + 28);
        // Flash text shares the text row of the right portrait; setFlashText recenters only its x.
        flashPoint = new Point(x + 176, y + 66);
    }

    /**
     * Drops the whole queue and the current message in one locked step, so paintItems never sees
     * one without the other. visible is left as it is. paintItems then returns at once because
     * item is null, so nothing is drawn until the next show.
     */
    protected final void clearItems() {
        synchronized (lock) {
            history.removeAllElements();
            item = null;
        }
    }

    /**
     * Makes baseMessage current or queues it, then prepares the text that paintItems draws for the
     * current message. With enqueue false, the message replaces the current one without touching
     * history. With enqueue and toFront both set, it jumps to the front of the queue and is shown at
     * once. With enqueue alone, it is queued behind the others. A null message changes nothing, not
     * even the timer.
     */
    public final void show(BaseMessage baseMessage, boolean enqueue, boolean toFront) {
        // Returning before taking the lock means a null message touches neither history nor
        // lastChangeTime, so the message on screen keeps its remaining time.
        if (baseMessage == null) {
            return;
        }
        // The queue update and the text preparation below happen in one locked block, so
        // paintItems cannot draw a new item with the previous message's text. paintItems calls
        // this method while it already holds lock. Java monitors are reentrant, so that nested
        // entry does not block.
        synchronized (lock) {
            if (enqueue) {
                if (toFront) {
                    // A front insert makes the message current at once. history is not searched
                    // for an equal entry on this path, unlike the append path below.
                    item = baseMessage;
                    history.insertElementAt(baseMessage, 0);
                } else if (history.size() <= 0) {
                    item = baseMessage;
                    history.addElement(baseMessage);
                } else {
                    int i;
                    // indexOf compares with equals, so a message equal to a queued one overwrites
                    // it in place instead of joining the back. Only a match at index 0 changes
                    // item. A match further back updates the queued copy and leaves the screen
                    // showing the same message.
                    if ((i = history.indexOf(baseMessage)) >= 0) {
                        history.setElementAt(baseMessage, i);
                        if (i == 0) {
                            item = baseMessage;
                        }
                    } else {
                        // Shorten the display time of every queued message before appending the new one
                        int size = history.size();
                        // Division covers index 0 too, the message on screen, and its timer is
                        // restarted just below. Example: a timeout of 3000 becomes 1000 after one
                        // append and about 333 after a second, so a long queue drains faster. A
                        // timeout of -1 is skipped, and such a message is retired only by the
                        // 90000 ms limit in paintItems.
                        for (int j = 0; j < size; j++) {
                            // The inner loop runs its body at most once. It serves only as a null
                            // check on the queued element.
                            for (BaseMessage queued = (BaseMessage) history.elementAt(j); queued != null; queued = null) {
                                if (queued.timeout != -1) {
                                    queued.timeout /= 3;
                                }
                            }
                        }
                        history.addElement(baseMessage);
                    }
                }
            } else {
                // The current message changes with no change to history. paintItems uses this path
                // to promote the next queued message.
                item = baseMessage;
            }
            // Every non-null call restarts the timer. This includes a plain append or an in-place
            // overwrite that leaves item unchanged, so the message on screen gets its whole
            // timeout again, possibly just divided.
            lastChangeTime = System.currentTimeMillis();
            // Shows the panel. Within this class, only paintItems sets visible back to false, when
            // the queue runs out.
            visible = true;
            BaseMessage current;
            // Text is prepared only for the current item. A queued message gets its text later,
            // when paintItems promotes it through the enqueue false path.
            if ((current = item) == null) {
                return;
            }
            // Each case fills only the text, health and portrait fields that the matching case in
            // paintItems reads. Any field a case does not set keeps what an earlier message left
            // there. Types 1 to 4, and types with no case here, prepare nothing. The int entries
            // are handed to Assets.font as they are and are not interpreted in this class.
            switch (current.type) {
                case 5: {
                    BattleTurn battleTurn;
                    // rows 1 to 6 each give a five-entry text. Its first two entries and its last
                    // entry are the same in every case, and only the two middle entries differ.
                    // Any other rows value, including 0 or a negative one, falls through to the
                    // table keyed by columns.
                    switch ((battleTurn = (BattleTurn) current).rows) {
                        case 1:
                            setLeftEffect(new int[]{67968, 522, 77346, 69444, 540});
                            break;
                        case 2:
                            setLeftEffect(new int[]{67968, 522, 61902, 79398, 540});
                            break;
                        case 3:
                            setLeftEffect(new int[]{67968, 522, 55746, 33966, 540});
                            break;
                        case 4:
                            setLeftEffect(new int[]{67968, 522, 74358, 64008, 540});
                            break;
                        case 5:
                            setLeftEffect(new int[]{67968, 522, 57024, 83502, 540});
                            break;
                        case 6:
                            setLeftEffect(new int[]{67968, 522, 77238, 71244, 540});
                            break;
                        default:
                            // columns 1 to 6 and 8 to 12 have their own texts of three or four
                            // entries. Any other value, 7 and 0 among them, gets the one-entry
                            // default that also opens the rows texts.
                            switch (battleTurn.columns) {
                                case 1:
                                    setLeftEffect(new int[]{91062, 40338, 54342, 116532});
                                    break;
                                case 2:
                                    setLeftEffect(new int[]{65430, 39870, 47412});
                                    break;
                                case 3:
                                    setLeftEffect(new int[]{32814, 80568, 36450, 47412});
                                    break;
                                case 4:
                                    setLeftEffect(new int[]{41760, 69624, 39096});
                                    break;
                                case 5:
                                    setLeftEffect(new int[]{65430, 55746, 95454, 86886});
                                    break;
                                case 6:
                                    setLeftEffect(new int[]{88704, 26136, 68796, 57726});
                                    break;
                                case 8:
                                    setLeftEffect(new int[]{146790, 146844, 40824});
                                    break;
                                case 9:
                                    setLeftEffect(new int[]{42534, 28656, 47412});
                                    break;
                                case 10:
                                    setLeftEffect(new int[]{37728, 74106, 44208, 123678});
                                    break;
                                case 11:
                                    setLeftEffect(new int[]{91026, 66402, 86022, 68382});
                                    break;
                                case 12:
                                    setLeftEffect(new int[]{41256, 35640, 34218});
                                    break;
                                default:
                                    setLeftEffect(new int[]{67968});
                                    break;
                            }
                            break;
                    }
                    // version 1 clears the text under the right portrait. Versions 2 to 7 set it.
                    // Any other version leaves bottomEffect as an earlier message set it, and
                    // paintItems draws whatever is there.
                    switch (battleTurn.version) {
                        case 1:
                            setBottomEffect(null);
                            break;
                        case 2:
                            setBottomEffect(new int[]{37872, 64206});
                            break;
                        case 3:
                            setBottomEffect(new int[]{68256});
                            break;
                        case 4:
                            setBottomEffect(new int[]{26136, 93978, 89460});
                            break;
                        case 5:
                            setBottomEffect(new int[]{66726, 75960, 36594});
                            break;
                        case 6:
                            setBottomEffect(new int[]{64206, 61578});
                            break;
                        case 7:
                            setBottomEffect(new int[]{74358, 64008, 61758, 35658, 31176, 40698});
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 6: {
                    // grade 1 and 2 extend the one-entry default with three more entries. The
                    // first and last of these match the entries that wrap the middle part of the
                    // type 5 rows texts.
                    switch (((ItemUseEvent) current).grade) {
                        case 1:
                            setLeftEffect(new int[]{68256, 522, 55746, 33966, 540});
                            break;
                        case 2:
                            setLeftEffect(new int[]{68256, 522, 65484, 42210, 540});
                            break;
                        default:
                            setLeftEffect(new int[]{68256});
                            break;
                    }
                    break;
                }
                // Type 7 has a single fixed text. paintItems pairs it with an icon.
                case 7:
                    setLeftEffect(new int[]{73638});
                    break;
                case 8: {
                    DoubleItem doubleItem;
                    // phase decides where text goes. Phase 0 writes the left side and clears the
                    // right. Phases 1 and 2 each write exactly one side and clear the other,
                    // chosen by whether winnerId equals type, and the two phases put their texts
                    // on opposite sides for the same test result. Phase 3 writes both sides. Any
                    // other phase changes neither field.
                    switch ((doubleItem = (DoubleItem) current).phase) {
                        case 0:
                            // level 1 and 2 append a five-entry part to the two-entry base, built
                            // the same way as the type 5 rows texts. Every level clears
                            // bottomEffect.
                            switch (doubleItem.level) {
                                case 1:
                                    setLeftEffect(new int[]{50598, 35928, 522, 57024, 83502, 540});
                                    setBottomEffect(null);
                                    break;
                                case 2:
                                    setLeftEffect(new int[]{50598, 35928, 522, 77238, 71244, 540});
                                    setBottomEffect(null);
                                    break;
                                default:
                                    setLeftEffect(new int[]{50598, 35928});
                                    setBottomEffect(null);
                                    break;
                            }
                            break;
                        case 1:
                            // Example: with winnerId equal to type, phase 1 puts its text under
                            // the left portrait and clears the right. paintItems gives the left
                            // portrait activeSlotFrame by the same test.
                            if (doubleItem.winnerId == doubleItem.type) {
                                setLeftEffect(new int[]{37872, 64206});
                                setBottomEffect(null);
                            } else {
                                setLeftEffect(null);
                                setBottomEffect(new int[]{37872, 64206});
                            }
                            break;
                        case 2:
                            // Phase 2 is the mirror of phase 1. When winnerId equals type the text
                            // goes under the right portrait, otherwise under the left.
                            if (doubleItem.winnerId == doubleItem.type) {
                                setLeftEffect(null);
                                setBottomEffect(new int[]{67968});
                            } else {
                                setLeftEffect(new int[]{67968});
                                setBottomEffect(null);
                            }
                            break;
                        case 3:
                            // Phase 3 is the only phase that writes both sides, with the phase 0
                            // base on the left and a four-entry text on the right.
                            setLeftEffect(new int[]{50598, 35928});
                            setBottomEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 9: {
                    RingItem ringItem;
                    // bonus 1 adds an extra part to the common four-entry base, wrapped in the
                    // same pair of entries used by type 5. Any other bonus uses the bare base.
                    switch ((ringItem = (RingItem) current).bonus) {
                        case 1:
                            setLeftEffect(new int[]{42264, 43200, 30186, 64944, 522, 63846, 78066, 540});
                            break;
                        default:
                            setLeftEffect(new int[]{42264, 43200, 30186, 64944});
                            break;
                    }
                    // result 1 clears the right-hand text, and results 2 and 3 set it. Any other
                    // result leaves bottomEffect from before.
                    switch (ringItem.result) {
                        case 1:
                            setBottomEffect(null);
                            break;
                        case 2:
                            setBottomEffect(new int[]{37872, 64206});
                            break;
                        case 3:
                            setBottomEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 10: {
                    CounterEvent counter = (CounterEvent) current;
                    // The left text is the same for every counter. Only the right-hand text
                    // depends on enabled, which follows the same 1-clears, 2 and 3-set pattern as
                    // type 9.
                    setLeftEffect(new int[]{71388, 70326, 64332, 82674});
                    switch (counter.enabled) {
                        case 1:
                            setBottomEffect(null);
                            break;
                        case 2:
                            setBottomEffect(new int[]{37872, 64206});
                            break;
                        case 3:
                            setBottomEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 11: {
                    // Multi-target type. Besides the left text, it builds the health text and
                    // extra portraits from the pair first and count, and optionally a flash text
                    // for one target's result. paintItems reads all four for this type.
                    ChestItem chestItem = (ChestItem) current;
                    setLeftEffect(new int[]{75906, 47340, 63936, 37242});
                    // Both helpers get first and count in the same order. updateTargetPortraits
                    // takes count - first as the span. Example: first 2 and count 3 give a span of
                    // 1, so only targetIds[2] is loaded as the large portrait.
                    updateHealthBar(chestItem.first, chestItem.count);
                    updateTargetPortraits(chestItem.first, chestItem.count, chestItem.targetIds);
                    // A negative targetIndex skips the flash and leaves flashActive and flashText
                    // as an earlier message set them. Otherwise results[targetIndex] picks the
                    // text appended after the name of targetIds[targetIndex]. Results outside 1 to
                    // 4 also leave the flash untouched.
                    if (chestItem.targetIndex >= 0) {
                        switch (chestItem.results[chestItem.targetIndex]) {
                            case 1:
                                // Every result text here begins with the same leading entry.
                                // setFlashText places it straight after the name entries from
                                // ItemRegistry.nameOf.
                                setFlashText(ItemRegistry.nameOf(chestItem.targetIds[chestItem.targetIndex]), new int[]{1602, 37872, 64206});
                                break;
                            case 2:
                                setFlashText(ItemRegistry.nameOf(chestItem.targetIds[chestItem.targetIndex]), new int[]{1602, 68256});
                                break;
                            case 3:
                                setFlashText(ItemRegistry.nameOf(chestItem.targetIds[chestItem.targetIndex]), new int[]{1602, 77238, 79938, 51480, 45540});
                                break;
                            case 4:
                                setFlashText(ItemRegistry.nameOf(chestItem.targetIds[chestItem.targetIndex]), new int[]{1602, 26136, 93978, 89460});
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 12: {
                    // Same steps as type 11, with its own left text. Flash results run from 1 to
                    // 3, and any other value leaves the flash untouched.
                    BagItem bagItem = (BagItem) current;
                    setLeftEffect(new int[]{60048, 57420, 67320, 65250});
                    updateHealthBar(bagItem.first, bagItem.count);
                    updateTargetPortraits(bagItem.first, bagItem.count, bagItem.targetIds);
                    // targetIndex indexes both results and targetIds, so both arrays must have an
                    // entry there when it is not negative.
                    if (bagItem.targetIndex >= 0) {
                        switch (bagItem.results[bagItem.targetIndex]) {
                            case 1:
                                setFlashText(ItemRegistry.nameOf(bagItem.targetIds[bagItem.targetIndex]), new int[]{1602, 37872, 64206});
                                break;
                            case 2:
                                setFlashText(ItemRegistry.nameOf(bagItem.targetIds[bagItem.targetIndex]), new int[]{1602, 67968});
                                break;
                            case 3:
                                setFlashText(ItemRegistry.nameOf(bagItem.targetIds[bagItem.targetIndex]), new int[]{1602, 77238, 79938, 51480, 45540});
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 13:
                    setLeftEffect(new int[]{77238, 90522, 69282, 85446});
                    break;
                case 14:
                    setLeftEffect(new int[]{73638, 86634, 48528, 84132});
                    break;
                case 15: {
                    // Builds the health text and portraits like types 11 and 12, but from first
                    // and last, and sets no flash. paintItems draws no flash for this type either.
                    SplashEvent splash = (SplashEvent) current;
                    setLeftEffect(new int[]{77364, 41310, 38376, 34524});
                    updateHealthBar(splash.first, splash.last);
                    updateTargetPortraits(splash.first, splash.last, splash.targetIds);
                    break;
                }
                case 16: {
                    AssistEvent assist = (AssistEvent) current;
                    // The left text is fixed. Every assist result sets bottomEffect, and values
                    // outside 1 to 3 clear it, so no text from an earlier message survives for
                    // this type.
                    setLeftEffect(new int[]{48654, 34218, 67968, 66744});
                    switch (assist.result) {
                        case 1:
                            setBottomEffect(new int[]{37872, 64206});
                            break;
                        case 2:
                            setBottomEffect(new int[]{67968});
                            break;
                        case 3:
                            setBottomEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            setBottomEffect(null);
                            break;
                    }
                    break;
                }
                case 17: {
                    // Only state 0 has text. Any other state clears leftEffect.
                    switch (((GuardEvent) current).state) {
                        case 0:
                            setLeftEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            setLeftEffect(null);
                            break;
                    }
                    break;
                }
                case 18: {
                    // bonus 1 adds an extra part to the four-entry base, wrapped in the same pair
                    // as in type 5.
                    switch (((SummonEvent) current).bonus) {
                        case 1:
                            setLeftEffect(new int[]{53406, 29232, 71550, 70812, 522, 42210, 67860, 540});
                            break;
                        default:
                            setLeftEffect(new int[]{53406, 29232, 71550, 70812});
                            break;
                    }
                    // The right-hand text is always set. It is the first two entries of the type
                    // 19 text followed by the four-entry base above.
                    setBottomEffect(new int[]{25686, 91638, 53406, 29232, 71550, 70812});
                    break;
                }
                case 19:
                    setLeftEffect(new int[]{25686, 91638, 68256, 35100});
                    break;
                case 23:
                    // Both the left and the center text are set. paintItems draws blankIcon
                    // between them in the icon position.
                    setLeftEffect(new int[]{41760, 69624, 39096});
                    setCenterEffect(new int[]{64206, 61578, 54648, 88632});
                    break;
                case 29:
                    setLeftEffect(new int[]{66726, 34434});
                    break;
                case 30: {
                    // Multi-target type, using first and last for the health text and portraits.
                    ScrollItem scrollItem = (ScrollItem) current;
                    setLeftEffect(new int[]{45738, 47556});
                    updateHealthBar(scrollItem.first, scrollItem.last);
                    updateTargetPortraits(scrollItem.first, scrollItem.last, scrollItem.targetIds);
                    // resultIndex plays the part that targetIndex plays in types 11 and 12. Only
                    // results 1 and 2 produce a flash text.
                    if (scrollItem.resultIndex >= 0) {
                        switch (scrollItem.results[scrollItem.resultIndex]) {
                            case 1:
                                setFlashText(ItemRegistry.nameOf(scrollItem.targetIds[scrollItem.resultIndex]), new int[]{1602, 37872, 64206});
                                break;
                            case 2:
                                setFlashText(ItemRegistry.nameOf(scrollItem.targetIds[scrollItem.resultIndex]), new int[]{1602, 67968});
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 31:
                    setLeftEffect(new int[]{77346, 69444});
                    break;
                case 32:
                    // Single-portrait types set midEffect, which paintItems draws under
                    // topMidPoint.
                    setMidEffect(new int[]{41652, 80208});
                    break;
                case 36: {
                    CurseEvent curse = (CurseEvent) current;
                    setLeftEffect(new int[]{74358, 64008});
                    // effect 1 and 2 choose two four-entry texts that types 56, 70, 71, 72, 73 and
                    // 86 also use. Any other effect clears centerEffect.
                    switch (curse.effect) {
                        case 1:
                            setCenterEffect(new int[]{61758, 35658, 31176, 40698});
                            break;
                        case 2:
                            setCenterEffect(new int[]{61758, 35658, 69480, 26442});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 37:
                    setMidEffect(new int[]{45936, 90360});
                    break;
                case 39:
                    setMidEffect(new int[]{90342, 43470});
                    break;
                case 43:
                    setMidEffect(new int[]{51894, 67158});
                    break;
                case 44:
                    setMidEffect(new int[]{84618, 92124});
                    break;
                case 45: {
                    StealEvent steal = (StealEvent) current;
                    setLeftEffect(new int[]{37566, 46890});
                    // result 1 and 2 give texts that differ by one entry. Any other result clears
                    // the right-hand text.
                    switch (steal.result) {
                        case 1:
                            setBottomEffect(new int[]{44118, 67860, 62676, 62118});
                            break;
                        case 2:
                            setBottomEffect(new int[]{44118, 67860, 29232, 62676, 62118});
                            break;
                        default:
                            setBottomEffect(null);
                            break;
                    }
                    break;
                }
                case 47:
                    setLeftEffect(new int[]{55692, 53784});
                    break;
                case 49:
                    setMidEffect(new int[]{54342, 84762});
                    break;
                case 50:
                    setLeftEffect(new int[]{48528, 84438});
                    break;
                case 51:
                    setMidEffect(new int[]{120852, 45792});
                    break;
                case 52:
                    setLeftEffect(new int[]{46980, 80568});
                    break;
                case 53: {
                    // Multi-target type, like type 30. Only results 1 and 2 produce a flash text.
                    CoinItem coinItem = (CoinItem) current;
                    setLeftEffect(new int[]{44046, 46764});
                    updateHealthBar(coinItem.first, coinItem.last);
                    updateTargetPortraits(coinItem.first, coinItem.last, coinItem.targetIds);
                    if (coinItem.resultIndex >= 0) {
                        switch (coinItem.results[coinItem.resultIndex]) {
                            case 1:
                                setFlashText(ItemRegistry.nameOf(coinItem.targetIds[coinItem.resultIndex]), new int[]{1602, 37872, 64206});
                                break;
                            case 2:
                                setFlashText(ItemRegistry.nameOf(coinItem.targetIds[coinItem.resultIndex]), new int[]{1602, 68256});
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 54:
                    setLeftEffect(new int[]{37566, 52452});
                    break;
                case 55: {
                    CleanseEvent cleanse = (CleanseEvent) current;
                    setLeftEffect(new int[]{41976, 29412});
                    // result 1 and 2 set the center text and any other value clears it. The icon
                    // shown above it is chosen separately in paintItems, from iconId.
                    switch (cleanse.result) {
                        case 1:
                            setCenterEffect(new int[]{34542, 33804});
                            break;
                        case 2:
                            setCenterEffect(new int[]{37872, 64206});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 56: {
                    UnitTurn immunity = (UnitTurn) current;
                    setLeftEffect(new int[]{39852, 55026});
                    // flag 0 has its own center text, which paintItems pairs with blankIcon. Flags
                    // 1 and 2 reuse the shared status texts, and any other flag clears
                    // centerEffect.
                    switch (immunity.flag) {
                        case 0:
                            setCenterEffect(new int[]{76482, 89838});
                            break;
                        case 1:
                            setCenterEffect(new int[]{61758, 35658, 31176, 40698});
                            break;
                        case 2:
                            setCenterEffect(new int[]{61758, 35658, 69480, 26442});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 57: {
                    // With exactly one target the text goes under the left portrait of the
                    // two-portrait layout. Any other length uses lowerEffect for the
                    // three-portrait layout. The break inside the if leaves the switch, so only
                    // one setter runs.
                    if (((ChainEvent) current).targetIds.length == 1) {
                        setLeftEffect(new int[]{74916, 78066});
                        break;
                    }
                    setLowerEffect(new int[]{74916, 78066});
                    break;
                }
                case 58:
                    setMidEffect(new int[]{57024, 83502});
                    break;
                case 59:
                    setMidEffect(new int[]{74106, 36270});
                    break;
                case 60:
                    setMidEffect(new int[]{83556, 46350});
                    break;
                case 62:
                    setLeftEffect(new int[]{57060, 69120});
                    break;
                case 63:
                    setLeftEffect(new int[]{45972, 49770});
                    break;
                case 64:
                    setLeftEffect(new int[]{65430, 60102});
                    break;
                case 66:
                    // Type 66 always uses the three-portrait layout, so only lowerEffect is set.
                    setLowerEffect(new int[]{53784, 46890});
                    break;
                case 67:
                    setMidEffect(new int[]{28008, 86886});
                    break;
                case 69: {
                    // MoveCommand follows the multi-target steps with its own fields. direction
                    // and speed take the places of first and last, payload of targetIds, state of
                    // the result index and response of results.
                    MoveCommand wave = (MoveCommand) current;
                    setLeftEffect(new int[]{49770, 49770, 77022});
                    updateHealthBar(wave.direction, wave.speed);
                    updateTargetPortraits(wave.direction, wave.speed, wave.payload);
                    if (wave.state >= 0) {
                        // Results 1 to 4 give flash texts. Any other value, and a negative state,
                        // leave the flash as it was.
                        switch (wave.response[wave.state]) {
                            case 1:
                                setFlashText(ItemRegistry.nameOf(wave.payload[wave.state]), new int[]{1602, 37872, 64206});
                                break;
                            case 2:
                                setFlashText(ItemRegistry.nameOf(wave.payload[wave.state]), new int[]{1602, 73638});
                                break;
                            case 3:
                                setFlashText(ItemRegistry.nameOf(wave.payload[wave.state]), new int[]{1602, 45972, 49770});
                                break;
                            case 4:
                                setFlashText(ItemRegistry.nameOf(wave.payload[wave.state]), new int[]{1602, 49734});
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 70: {
                    PoisonEvent poison = (PoisonEvent) current;
                    // The left text is fixed and only the center text depends on effect, with the
                    // same 1, 2, other split as type 36.
                    setLeftEffect(new int[]{26136, 93978, 89460});
                    switch (poison.effect) {
                        case 1:
                            setCenterEffect(new int[]{61758, 35658, 31176, 40698});
                            break;
                        case 2:
                            setCenterEffect(new int[]{61758, 35658, 69480, 26442});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 71: {
                    FlagItem flagItem = (FlagItem) current;
                    // Same split on result as the effect-based types, with a three-entry left
                    // text.
                    setLeftEffect(new int[]{66726, 75960, 36594});
                    switch (flagItem.result) {
                        case 1:
                            setCenterEffect(new int[]{61758, 35658, 31176, 40698});
                            break;
                        case 2:
                            setCenterEffect(new int[]{61758, 35658, 69480, 26442});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 72: {
                    DrainEvent drain = (DrainEvent) current;
                    // The left text is the type 18 base followed by two entries that also open
                    // each shared status text. effect 3 adds a third center text.
                    setLeftEffect(new int[]{53406, 29232, 71550, 70812, 61758, 35658});
                    switch (drain.effect) {
                        case 1:
                            setCenterEffect(new int[]{61758, 35658, 31176, 40698});
                            break;
                        case 2:
                            setCenterEffect(new int[]{61758, 35658, 69480, 26442});
                            break;
                        case 3:
                            setCenterEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 73: {
                    AuraEvent aura = (AuraEvent) current;
                    // Same shape as type 72, with a different left text and the same three center
                    // choices.
                    setLeftEffect(new int[]{68256, 35100, 61758, 35658});
                    switch (aura.effect) {
                        case 1:
                            setCenterEffect(new int[]{61758, 35658, 31176, 40698});
                            break;
                        case 2:
                            setCenterEffect(new int[]{61758, 35658, 69480, 26442});
                            break;
                        case 3:
                            setCenterEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 74: {
                    TimedOp timedOp = (TimedOp) current;
                    // ArrayUtil.sharedList is a shared static list, so it is emptied first.
                    // Without this, pieces left by another user would be joined into this text.
                    // The three pieces are added in display order, with the number from count in
                    // the middle, and then flattened into one array.
                    ArrayUtil.sharedList.removeAllElements();
                    ArrayUtil.sharedList.addElement(new int[]{64206, 61578});
                    ArrayUtil.sharedList.addElement(ArrayUtil.numberToFrames(timedOp.count));
                    ArrayUtil.sharedList.addElement(new int[]{88632});
                    setLeftEffect(ArrayUtil.flattenArrays(ArrayUtil.sharedList));
                    break;
                }
                case 82: {
                    // Kinds 0 to 5 and 7 to 10 reuse the left texts of types 8 (phase 0 without
                    // level text), 9, 10, 11, 12, 13, 15, 16, 17 (state 0) and 18 (no bonus), in
                    // that order. Kinds 6 and 11 have texts of their own. Any other kind leaves
                    // leftEffect unchanged.
                    switch (((ResultEvent) current).kind) {
                        case 0:
                            setLeftEffect(new int[]{50598, 35928});
                            break;
                        case 1:
                            setLeftEffect(new int[]{42264, 43200, 30186, 64944});
                            break;
                        case 2:
                            setLeftEffect(new int[]{71388, 70326, 64332, 82674});
                            break;
                        case 3:
                            setLeftEffect(new int[]{75906, 47340, 63936, 37242});
                            break;
                        case 4:
                            setLeftEffect(new int[]{60048, 57420, 67320, 65250});
                            break;
                        case 5:
                            setLeftEffect(new int[]{77238, 90522, 69282, 85446});
                            break;
                        case 6:
                            setLeftEffect(new int[]{73638, 86562, 48528, 84132});
                            break;
                        case 7:
                            setLeftEffect(new int[]{77364, 41310, 38376, 34524});
                            break;
                        case 8:
                            setLeftEffect(new int[]{48654, 34218, 67968, 66744});
                            break;
                        case 9:
                            setLeftEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        case 10:
                            setLeftEffect(new int[]{53406, 29232, 71550, 70812});
                            break;
                        case 11:
                            setLeftEffect(new int[]{68256, 35100});
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 84:
                    setLeftEffect(new int[]{49734});
                    break;
                case 85:
                    // The right-hand text starts with the same two entries as the right-hand text
                    // of type 18, followed by this type's own four-entry left text.
                    setLeftEffect(new int[]{28638, 54558, 33408, 36360});
                    setBottomEffect(new int[]{25686, 91638, 28638, 54558, 33408, 36360});
                    break;
                case 86: {
                    SealEvent seal = (SealEvent) current;
                    // The left text is the four-entry base followed by the two entries that also
                    // close the type 72 and 73 left texts. The center text follows the same
                    // three-way choice as types 72 and 73.
                    setLeftEffect(new int[]{28638, 54558, 33408, 36360, 61758, 35658});
                    switch (seal.effect) {
                        case 1:
                            setCenterEffect(new int[]{61758, 35658, 31176, 40698});
                            break;
                        case 2:
                            setCenterEffect(new int[]{61758, 35658, 69480, 26442});
                            break;
                        case 3:
                            setCenterEffect(new int[]{77238, 79938, 51480, 45540});
                            break;
                        default:
                            setCenterEffect(null);
                            break;
                    }
                    break;
                }
                case 120: {
                    // flags 1 to 3 each append a bracketed-by-the-same-pair part to the one-entry
                    // base. Any other flag uses the base alone.
                    switch (((TrophyItem) current).flags) {
                        case 1:
                            setLeftEffect(new int[]{67968, 522, 55746, 33966, 540});
                            break;
                        case 2:
                            setLeftEffect(new int[]{67968, 522, 77346, 69444, 540});
                            break;
                        case 3:
                            setLeftEffect(new int[]{67968, 522, 88704, 26136, 68796, 57726, 540});
                            break;
                        default:
                            setLeftEffect(new int[]{67968});
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Each setter stores the text and centers it horizontally under its 44-pixel slot
    private final void setLeftEffect(int[] text) {
        leftEffect = text;
        if (leftEffect != null) {
            leftEffectPoint.x = itemPoint.x + ((44 - Assets.font.textWidth(leftEffect)) >> 1);
        }
    }

    /**
     * Only bottomRightPoint.x changes. Its y stays at the row under the right portrait set in the
     * constructor. A null text leaves the old x in place.
     */
    private final void setBottomEffect(int[] text) {
        bottomEffect = text;
        if (bottomEffect != null) {
            // The right portrait's text is centered from topRightPoint, the same base setFlashText
            // uses.
            bottomRightPoint.x = topRightPoint.x + ((44 - Assets.font.textWidth(bottomEffect)) >> 1);
        }
    }

    /**
     * Centers midEffect under the single portrait at topMidPoint with the same arithmetic as
     * setLeftEffect.
     */
    private final void setMidEffect(int[] text) {
        midEffect = text;
        if (midEffect != null) {
            bottomMidPoint.x = topMidPoint.x + ((44 - Assets.font.textWidth(midEffect)) >> 1);
        }
    }

    /**
     * Centers the three-portrait layout's text under the first portrait, with topLeftPoint.x as
     * the base.
     */
    private final void setLowerEffect(int[] text) {
        lowerEffect = text;
        if (lowerEffect != null) {
            bottomLeftPoint.x = topLeftPoint.x + ((44 - Assets.font.textWidth(lowerEffect)) >> 1);
        }
    }

    /**
     * Centers against effectPoint.x, the icon column, so the text sits under the icon rather than
     * under a portrait. It uses the same 44-pixel width as the portrait slots.
     */
    private final void setCenterEffect(int[] text) {
        centerEffect = text;
        if (centerEffect != null) {
            centerEffectPoint.x = effectPoint.x + ((44 - Assets.font.textWidth(centerEffect)) >> 1);
        }
    }

    /**
     * Writes three entries in place. The outer two come from first and last and step by 18 per
     * unit, and the middle entry is fixed. Example: first 1 and last 4 give 3672, 3636 and 3726.
     * The array is reused by each later call, so paintItems always draws the values from the most
     * recent multi-target message.
     */
    private final void updateHealthBar(int first, int last) {
        // The array is allocated once, on the first multi-target message.
        if (healthBar == null) {
            healthBar = new int[3];
        }
        healthBar[0] = 3654 + first * 18;
        healthBar[1] = 3636;
        healthBar[2] = 3654 + last * 18;
    }

    /**
     * Joins the name entries and the result entries into one array with ArrayUtil.concatInts, name
     * first. flashActive is set before the null check, so a null join still marks the flash
     * active. drawFlash tests flashText as well and draws nothing in that case, and flashStartTime
     * then keeps its previous value.
     */
    private final void setFlashText(int[] name, int[] result) {
        flashActive = true;
        flashText = ArrayUtil.concatInts(name, result);
        if (flashText != null) {
            flashStartTime = System.currentTimeMillis();
            // Centered against topRightPoint.x like bottomEffect, so the flash uses the same
            // 44-pixel column under the right portrait. Example: a 40-pixel text starts 2 pixels
            // right of topRightPoint.x.
            flashPoint.x = topRightPoint.x + ((44 - Assets.font.textWidth(flashText)) >> 1);
        }
    }

    /**
     * The span last - first decides which target portraits appear. A span of 0 shows none, and a
     * span of 1 shows the large portrait of targetIds[first]. Any other span, including a negative
     * one, also shows the small portrait of targetIds[first + 1]. Portrait ids are looked up in
     * ItemRegistry.
     */
    private final void updateTargetPortraits(int first, int last, byte targetIds[]) {
        switch (last - first) {
            case 0:
                portraitVisible = false;
                smallVisible = false;
                return;

            case 1:
                // The small buffer keeps its old pixels. Only smallVisible stops them from being
                // drawn.
                smallVisible = false;
                portraitVisible = true;
                // loadPortrait leaves its result in portraitBuffer, which paintItems draws while
                // portraitVisible is set.
                loadPortrait(ItemRegistry.findUnit(targetIds[first]).stack.portraitId);
                return;

            default:
                // The large portrait is done first. Both portraits pass through the same shared
                // scratch image and pixel array, and each is fully copied into its own buffer
                // before the next drawPortrait overwrites the scratch data.
                portraitVisible = true;
                loadPortrait(ItemRegistry.findUnit(targetIds[first]).stack.portraitId);
                smallVisible = true;
                // This reads targetIds[first + 1], so targetIds needs at least first + 2 entries
                // whenever the span is not 0 or 1, negative spans included.
                byte portraitId = ItemRegistry.findUnit(targetIds[first + 1]).stack.portraitId;
                // The buffer is allocated on first use and reused for every later multi-target
                // message.
                if (smallPortraitBuffer == null) {
                    smallPortraitBuffer = new int[400];
                }
                // Assets.scratchImage and Assets.scratchPixels are static and shared with
                // loadPortrait. Whichever method runs first creates them. 1936 is 44 times 44, one
                // int per portrait pixel.
                if (Assets.scratchImage == null) {
                    Assets.scratchImage = Image.createImage(44, 44);
                }
                if (Assets.scratchPixels == null) {
                    Assets.scratchPixels = new int[1936];
                }
                // Draws the portrait at full size into the scratch image and reads the 44 by 44
                // pixels back with a scan length of 44. It then scales them down into the 20 by 20
                // buffer.
                Assets.drawPortrait(portraitId, Assets.scratchImage.getGraphics(), 0, 0);
                Assets.scratchImage.getRGB(Assets.scratchPixels, 0, 44, 0, 0, 44, 44);
                ArrayUtil.resampleRows(Assets.scratchPixels, 44, 44, smallPortraitBuffer, 20, 20);
                return;
        }
    }

    /**
     * Same draw, read-back and resample steps as the small portrait, into a 30 by 30 buffer.
     * Callers must have finished with Assets.scratchPixels before calling, since it is
     * overwritten.
     */
    private void loadPortrait(int portraitId) {
        // 900 ints hold 30 times 30 pixels, matching the stride of 30 that paintItems passes to
        // drawRGB.
        if (portraitBuffer == null) {
            portraitBuffer = new int[900];
        }
        if (Assets.scratchImage == null) {
            Assets.scratchImage = Image.createImage(44, 44);
        }
        if (Assets.scratchPixels == null) {
            Assets.scratchPixels = new int[1936];
        }
        Assets.drawPortrait(portraitId, Assets.scratchImage.getGraphics(), 0, 0);
        Assets.scratchImage.getRGB(Assets.scratchPixels, 0, 44, 0, 0, 44, 44);
        ArrayUtil.resampleRows(Assets.scratchPixels, 44, 44, portraitBuffer, 30, 30);
    }

    /**
     * The flash text is drawn for 3000 ms after setFlashText, measured with the frame time now
     * passed in from paintItems. After that, flashActive is cleared and nothing is drawn until the
     * next setFlashText.
     */
    private void drawFlash(long now, Graphics graphics) {
        // Example: a flash set at time 10000 is drawn by frames at 12500 and at 13000, since 3000
        // is not greater than 3000. A frame at 13001 clears flashActive and draws nothing.
        if (flashActive && flashText != null) {
            long elapsed = now - flashStartTime;
            if (elapsed > 3000L) {
                flashActive = false;
                return;
            }
            // The same yellow as every effect text that paintItems draws.
            graphics.setColor(0xFFCC00);
            Assets.font.drawText(flashText, flashPoint.x, flashPoint.y, graphics);
        }
    }

    /**
     * Draws the current message, first retiring it if its time is up. This runs under lock so the
     * text and portraits prepared by show match the message being drawn.
     */
    protected final void paintItems(Graphics graphics) {
        synchronized (lock) {
            BaseMessage current;
            // When no message is current, as after clearItems, nothing is drawn and the timer is
            // not checked.
            if ((current = item) == null) {
                return;
            }
            // now also serves as the frame time for drawFlash.
            long now = System.currentTimeMillis();
            // Expired: drop the current message and show the next queued one
            if (current.timeout != -1 && now - lastChangeTime > current.timeout || now - lastChangeTime > 90000L) {
                // history[0] is taken to be the message being retired. show with enqueue false
                // then makes the next message current, restarts the timer and rebuilds its text.
                // Nothing is drawn in this frame.
                if (history.size() >= 1) {
                    history.removeElementAt(0);
                    if (history.size() > 0) {
                        // The promoted message gets fresh text, portraits and a restarted timer
                        // through show. Its drawing starts on the following frame.
                        show((BaseMessage) history.elementAt(0), false, false);
                    } else {
                        // With the queue now empty the panel hides. item stays set, so each later
                        // frame reaches this branch again and keeps visible false until show or
                        // clearItems.
                        visible = false;
                    }
                } else {
                    // history was already empty, as happens when item came only from show with
                    // enqueue false. item is not cleared here either.
                    visible = false;
                }
                return;
            }
            // Dispatches on the same type codes as show. Types not listed draw nothing but still
            // expire above. slotFrame is drawn 2 pixels outside each 44-pixel portrait at 48 by
            // 48. The anchor 20 passed to drawImage is Graphics.TOP | Graphics.LEFT, so image
            // positions are top-left corners.
            switch (current.type) {
                case 1: {
                    StatusGainEvent statusGain = (StatusGainEvent) current;
                    // Types 1 to 4 draw a framed portrait and one icon and no text, which matches
                    // show preparing none for them.
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(statusGain.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    Assets.drawIcon(Assets.icons[statusGain.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 2: {
                    StatusLossEvent statusLoss = (StatusLossEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(statusLoss.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    Assets.drawIcon(Assets.icons[statusLoss.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 3: {
                    StatusResistEvent statusResist = (StatusResistEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(statusResist.tag).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    Assets.drawIcon(Assets.icons[statusResist.value], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 4: {
                    StatusTickEvent statusTick = (StatusTickEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(statusTick.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    Assets.drawIcon(Assets.icons[statusTick.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 5: {
                    BattleTurn battleTurn;
                    // The left unit is looked up from type and the target from subtype. Only the
                    // target's bar is drawn, in rightSlot.
                    Job unit = ItemRegistry.findUnit((battleTurn = (BattleTurn) current).type);
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(unit.stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // The arrow sits between the two portraits, in the gap between the left frame
                    // and the right one.
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(battleTurn.subtype);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    // The bar shows target.count against target.maxCount inside the 5 by 44
                    // rightSlot, and only when the target reports barVisible.
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 6: {
                    ItemUseEvent itemUse = (ItemUseEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(itemUse.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // The icon goes in the icon column at effectPoint, to the right of the left
                    // portrait.
                    Assets.drawIcon(Assets.icons[itemUse.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 7: {
                    SkillLearnEvent skillLearn = (SkillLearnEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(skillLearn.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[skillLearn.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 8: {
                    DoubleItem doubleItem;
                    // The winner's portrait gets activeSlotFrame and the other gets the plain
                    // frame. show used the same test to decide which side got text.
                    if ((doubleItem = (DoubleItem) current).winnerId == doubleItem.type) {
                        Assets.activeSlotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                        Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    } else {
                        Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                        Assets.activeSlotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    }
                    Job unit;
                    Assets.drawPortrait((unit = ItemRegistry.findUnit(doubleItem.type)).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target;
                    // The right portrait comes from ownerId, while the frame test above compares
                    // winnerId with type.
                    Assets.drawPortrait((target = ItemRegistry.findUnit(doubleItem.ownerId)).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    // At most one bar is drawn. When the left unit shows a bar, the break skips
                    // the right one.
                    if (unit.barVisible) {
                        Assets.drawBar(graphics, unit.count, unit.maxCount, leftSlot.x, leftSlot.y, leftSlot.width, leftSlot.height, true);
                        break;
                    }
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 9: {
                    RingItem ringItem;
                    // Both units can show a bar here, unlike type 8, where the left bar excludes
                    // the right.
                    Job unit = ItemRegistry.findUnit((ringItem = (RingItem) current).unitId);
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(unit.stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(ringItem.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    if (unit.barVisible) {
                        Assets.drawBar(graphics, unit.count, unit.maxCount, leftSlot.x, leftSlot.y, leftSlot.width, leftSlot.height, true);
                    }
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 10: {
                    CounterEvent counter = (CounterEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    // The left unit is looked up from kind and the right from level.
                    Job unit = ItemRegistry.findUnit(counter.kind);
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(unit.stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(counter.level);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    if (unit.barVisible) {
                        Assets.drawBar(graphics, unit.count, unit.maxCount, leftSlot.x, leftSlot.y, leftSlot.width, leftSlot.height, true);
                    }
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 11: {
                    // Multi-target types draw the extra portraits and the red health text first.
                    // The right portrait drawn later at topRightPoint covers the left part of the
                    // 30-pixel portrait, which starts at x+176 inside it.
                    if (smallPortraitBuffer != null && smallVisible) {
                        // drawRGB reads the buffer from offset 0 with a scan length equal to its
                        // width. processAlpha true keeps transparent pixels transparent.
                        graphics.drawRGB(smallPortraitBuffer, 0, 20, smallPortraitPoint.x, smallPortraitPoint.y, 20, 20, true);
                    }
                    if (portraitBuffer != null && portraitVisible) {
                        graphics.drawRGB(portraitBuffer, 0, 30, portraitPoint.x, portraitPoint.y, 30, 30, true);
                    }
                    if (healthBar != null) {
                        // Red sets the health text apart from the yellow effect texts.
                        graphics.setColor(0xFF0000);
                        Assets.font.drawText(healthBar, healthPoint.x, healthPoint.y, graphics);
                    }
                    ChestItem chestItem = (ChestItem) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    // The acting unit is userId and the right portrait is targetId. These are
                    // separate from the targetIds array that fed the extra portraits in show.
                    Assets.drawPortrait(ItemRegistry.findUnit(chestItem.userId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(chestItem.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    // The flash text goes in the text row under the right portrait, at flashPoint
                    // as centered by setFlashText.
                    drawFlash(now, graphics);
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 12: {
                    // Same drawing order as type 11, for BagItem.
                    if (smallPortraitBuffer != null && smallVisible) {
                        graphics.drawRGB(smallPortraitBuffer, 0, 20, smallPortraitPoint.x, smallPortraitPoint.y, 20, 20, true);
                    }
                    if (portraitBuffer != null && portraitVisible) {
                        graphics.drawRGB(portraitBuffer, 0, 30, portraitPoint.x, portraitPoint.y, 30, 30, true);
                    }
                    if (healthBar != null) {
                        graphics.setColor(0xFF0000);
                        Assets.font.drawText(healthBar, healthPoint.x, healthPoint.y, graphics);
                    }
                    BagItem bagItem = (BagItem) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(bagItem.userId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    // The bar beside the right portrait belongs to targetId, not to any entry of
                    // targetIds.
                    Job target = ItemRegistry.findUnit(bagItem.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    drawFlash(now, graphics);
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 13: {
                    BuffEvent buff = (BuffEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(buff.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[buff.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 14: {
                    DebuffEvent debuff = (DebuffEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(debuff.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[debuff.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 15: {
                    // Same layout as types 11 and 12, without a flash, because show sets none for
                    // this type.
                    if (smallPortraitBuffer != null && smallVisible) {
                        graphics.drawRGB(smallPortraitBuffer, 0, 20, smallPortraitPoint.x, smallPortraitPoint.y, 20, 20, true);
                    }
                    if (portraitBuffer != null && portraitVisible) {
                        graphics.drawRGB(portraitBuffer, 0, 30, portraitPoint.x, portraitPoint.y, 30, 30, true);
                    }
                    if (healthBar != null) {
                        graphics.setColor(0xFF0000);
                        Assets.font.drawText(healthBar, healthPoint.x, healthPoint.y, graphics);
                    }
                    SplashEvent splash = (SplashEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(splash.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Job target;
                    Assets.drawPortrait((target = ItemRegistry.findUnit(splash.targetId)).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 16: {
                    AssistEvent assist = (AssistEvent) current;
                    // Both texts are drawn after both portraits. show sets bottomEffect for every
                    // result value, to null outside 1 to 3.
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(assist.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(assist.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 17: {
                    GuardEvent guard = (GuardEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(guard.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[guard.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 18: {
                    SummonEvent summon = (SummonEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(summon.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(summon.targetId).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    break;
                }
                case 19: {
                    ReviveEvent revive;
                    // The portrait is drawn at itemPoint with the left text and an icon.
                    Assets.drawPortrait(ItemRegistry.findUnit((revive = (ReviveEvent) current).unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[revive.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 23: {
                    ChargeEvent charge = (ChargeEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(charge.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // blankIcon fills the icon position, and centerEffect is drawn under it.
                    graphics.drawImage(Assets.blankIcon, effectPoint.x, effectPoint.y, 20);
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 29: {
                    SwapEvent swap = (SwapEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(swap.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(swap.targetId).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    break;
                }
                case 30: {
                    if (smallPortraitBuffer != null && smallVisible) {
                        graphics.drawRGB(smallPortraitBuffer, 0, 20, smallPortraitPoint.x, smallPortraitPoint.y, 20, 20, true);
                    }
                    if (portraitBuffer != null && portraitVisible) {
                        graphics.drawRGB(portraitBuffer, 0, 30, portraitPoint.x, portraitPoint.y, 30, 30, true);
                    }
                    if (healthBar != null) {
                        graphics.setColor(0xFF0000);
                        Assets.font.drawText(healthBar, healthPoint.x, healthPoint.y, graphics);
                    }
                    ScrollItem scrollItem = (ScrollItem) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(scrollItem.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(scrollItem.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    drawFlash(now, graphics);
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 31: {
                    // Draws only the left text, with no portrait, arrow or icon.
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    break;
                }
                case 32: {
                    LevelUpEvent levelUp = (LevelUpEvent) current;
                    // Single-unit types use the centered portrait at topMidPoint with midEffect
                    // text under it.
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(levelUp.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 36: {
                    CurseEvent curse = (CurseEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(curse.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[curse.iconId], graphics, effectPoint.x, effectPoint.y);
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 37: {
                    RankUpEvent rankUp = (RankUpEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(rankUp.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 39: {
                    EvolveEvent evolve = (EvolveEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    // The unit for the portrait is looked up from the opcode field.
                    Assets.drawPortrait(ItemRegistry.findUnit(evolve.opcode).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 43: {
                    RecoverEvent recover = (RecoverEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(recover.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 44: {
                    EscapeEvent escape = (EscapeEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(escape.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 45: {
                    StealEvent steal = (StealEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(steal.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    // Only the target's bar is drawn.
                    Job target = ItemRegistry.findUnit(steal.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 47: {
                    ProtectEvent protect = (ProtectEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(protect.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(protect.targetId).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    break;
                }
                case 49: {
                    TransformEvent transform = (TransformEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(transform.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 50: {
                    LinkEvent link = (LinkEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    // The left portrait comes from type and the right from subtype.
                    Assets.drawPortrait(ItemRegistry.findUnit(link.type).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(link.subtype).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    break;
                }
                case 51: {
                    AwakenEvent awaken = (AwakenEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(awaken.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 52: {
                    MultiStatusEvent multiStatus = (MultiStatusEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(multiStatus.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // Icons step 12 pixels right per entry, with no cap on the count. Example:
                    // three icons land at effectPoint.x, +12 and +24.
                    for (int i = 0; i < multiStatus.iconIds.length; i++) {
                        Assets.drawIcon(Assets.icons[multiStatus.iconIds[i]], graphics, effectPoint.x + i * 12, effectPoint.y);
                    }
                    break;
                }
                case 53: {
                    if (smallPortraitBuffer != null && smallVisible) {
                        graphics.drawRGB(smallPortraitBuffer, 0, 20, smallPortraitPoint.x, smallPortraitPoint.y, 20, 20, true);
                    }
                    if (portraitBuffer != null && portraitVisible) {
                        graphics.drawRGB(portraitBuffer, 0, 30, portraitPoint.x, portraitPoint.y, 30, 30, true);
                    }
                    if (healthBar != null) {
                        graphics.setColor(0xFF0000);
                        Assets.font.drawText(healthBar, healthPoint.x, healthPoint.y, graphics);
                    }
                    CoinItem coinItem = (CoinItem) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(coinItem.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(coinItem.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    drawFlash(now, graphics);
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 54: {
                    MarkEvent mark = (MarkEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(mark.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(mark.targetId).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    break;
                }
                case 55: {
                    CleanseEvent cleanse;
                    Job unit = ItemRegistry.findUnit((cleanse = (CleanseEvent) current).unitId);
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(unit.stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // A negative iconId means no icon, and blankIcon takes its place.
                    if (cleanse.iconId >= 0) {
                        Assets.drawIcon(Assets.icons[cleanse.iconId], graphics, effectPoint.x, effectPoint.y);
                    } else {
                        graphics.drawImage(Assets.blankIcon, effectPoint.x, effectPoint.y, 20);
                    }
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    // Only the acting unit's bar is drawn, in leftSlot.
                    if (unit.barVisible) {
                        Assets.drawBar(graphics, unit.count, unit.maxCount, leftSlot.x, leftSlot.y, leftSlot.width, leftSlot.height, true);
                    }
                    break;
                }
                case 56: {
                    UnitTurn immunity = (UnitTurn) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(immunity.slot).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // Effect 0 pairs blankIcon with the text that show set for effect 0.
                    if (immunity.flag == 0) {
                        graphics.drawImage(Assets.blankIcon, effectPoint.x, effectPoint.y, 20);
                    } else {
                        // Flags other than 0 draw the icon indexed by kind.
                        Assets.drawIcon(Assets.icons[immunity.kind], graphics, effectPoint.x, effectPoint.y);
                    }
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 57: {
                    ChainEvent chain;
                    if ((chain = (ChainEvent) current).targetIds.length == 1) {
                        // This is the same split as in show: a single target gives the
                        // two-portrait layout. Any other length reads targetIds[0] and
                        // targetIds[1], so it needs at least two entries.
                        Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                        Assets.drawPortrait(ItemRegistry.findUnit(chain.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                        graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                        Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                        Assets.drawPortrait(ItemRegistry.findUnit(chain.targetIds[0]).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                        if (leftEffect != null) {
                            graphics.setColor(0xFFCC00);
                            Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                        }
                        break;
                    }
                    // Three-portrait layout: the source at topLeftPoint, the arrow, then the first
                    // two targets at centerTopPoint and lowerRightPoint. Text goes under the
                    // source at bottomLeftPoint, as centered by setLowerEffect.
                    Assets.slotFrame.draw(topLeftPoint.x - 2, topLeftPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(chain.unitId).stack.portraitId, graphics, topLeftPoint.x, topLeftPoint.y);
                    graphics.drawImage(Assets.arrowImage, lowerArrowPoint.x, lowerArrowPoint.y, 20);
                    Assets.slotFrame.draw(centerTopPoint.x - 2, centerTopPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(chain.targetIds[0]).stack.portraitId, graphics, centerTopPoint.x, centerTopPoint.y);
                    Assets.slotFrame.draw(lowerRightPoint.x - 2, lowerRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(chain.targetIds[1]).stack.portraitId, graphics, lowerRightPoint.x, lowerRightPoint.y);
                    if (lowerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(lowerEffect, bottomLeftPoint.x, bottomLeftPoint.y, graphics);
                    }
                    break;
                }
                case 58: {
                    RetreatEvent retreat = (RetreatEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(retreat.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 59: {
                    RallyEvent rally = (RallyEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(rally.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 60: {
                    FocusEvent focus = (FocusEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(focus.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 62: {
                    ShieldEvent shield = (ShieldEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(shield.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[shield.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 63: {
                    BarrierEvent barrier = (BarrierEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(barrier.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[barrier.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 64: {
                    TauntEvent taunt = (TauntEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    // The left portrait comes from actorId and the right from targetId.
                    Assets.drawPortrait(ItemRegistry.findUnit(taunt.actorId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(taunt.targetId).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    break;
                }
                case 66: {
                    ForkEvent fork = (ForkEvent) current;
                    // The two targets are targetId and secondTargetId, drawn in the same
                    // three-portrait layout as type 57.
                    Assets.slotFrame.draw(topLeftPoint.x - 2, topLeftPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(fork.unitId).stack.portraitId, graphics, topLeftPoint.x, topLeftPoint.y);
                    graphics.drawImage(Assets.arrowImage, lowerArrowPoint.x, lowerArrowPoint.y, 20);
                    Assets.slotFrame.draw(centerTopPoint.x - 2, centerTopPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(fork.targetId).stack.portraitId, graphics, centerTopPoint.x, centerTopPoint.y);
                    Assets.slotFrame.draw(lowerRightPoint.x - 2, lowerRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(fork.secondTargetId).stack.portraitId, graphics, lowerRightPoint.x, lowerRightPoint.y);
                    if (lowerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(lowerEffect, bottomLeftPoint.x, bottomLeftPoint.y, graphics);
                    }
                    break;
                }
                case 67: {
                    MeditateEvent meditate = (MeditateEvent) current;
                    Assets.slotFrame.draw(topMidPoint.x - 2, topMidPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(meditate.unitId).stack.portraitId, graphics, topMidPoint.x, topMidPoint.y);
                    if (midEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(midEffect, bottomMidPoint.x, bottomMidPoint.y, graphics);
                    }
                    break;
                }
                case 69: {
                    if (smallPortraitBuffer != null && smallVisible) {
                        graphics.drawRGB(smallPortraitBuffer, 0, 20, smallPortraitPoint.x, smallPortraitPoint.y, 20, 20, true);
                    }
                    if (portraitBuffer != null && portraitVisible) {
                        graphics.drawRGB(portraitBuffer, 0, 30, portraitPoint.x, portraitPoint.y, 30, 30, true);
                    }
                    if (healthBar != null) {
                        graphics.setColor(0xFF0000);
                        Assets.font.drawText(healthBar, healthPoint.x, healthPoint.y, graphics);
                    }
                    MoveCommand wave = (MoveCommand) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    // The left portrait comes from sourceId and the right from targetId. The
                    // payload array only fed the extra portraits in show.
                    Assets.drawPortrait(ItemRegistry.findUnit(wave.sourceId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Job target = ItemRegistry.findUnit(wave.targetId);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(target.stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    drawFlash(now, graphics);
                    if (target.barVisible) {
                        Assets.drawBar(graphics, target.count, target.maxCount, rightSlot.x, rightSlot.y, rightSlot.width, rightSlot.height, true);
                    }
                    break;
                }
                case 70: {
                    PoisonEvent poison = (PoisonEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(poison.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[poison.iconId], graphics, effectPoint.x, effectPoint.y);
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 71: {
                    FlagItem flagItem = (FlagItem) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(flagItem.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // Exactly one icon id draws that icon. An empty array, or more than one id,
                    // draws blankIcon instead.
                    if (flagItem.iconIds.length == 1) {
                        Assets.drawIcon(Assets.icons[flagItem.iconIds[0]], graphics, effectPoint.x, effectPoint.y);
                    } else {
                        graphics.drawImage(Assets.blankIcon, effectPoint.x, effectPoint.y, 20);
                    }
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 72: {
                    DrainEvent drain = (DrainEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(drain.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[drain.iconId], graphics, effectPoint.x, effectPoint.y);
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 73: {
                    AuraEvent aura = (AuraEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(aura.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    Assets.drawIcon(Assets.icons[aura.iconId], graphics, effectPoint.x, effectPoint.y);
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 74: {
                    TimedOp timedOp = (TimedOp) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(timedOp.kind).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // At most five icons are shown
                    int shown;
                    // Example: count 7 gives 5 icons at offsets 0, 12, 24, 36 and 48, and a count
                    // of 0 or less draws none. items must hold at least that many entries.
                    if ((shown = timedOp.count <= 5 ? timedOp.count : 5) > 0) {
                        for (int i = 0; i < shown; i++) {
                            Assets.drawIcon(Assets.icons[timedOp.items[i]], graphics, effectPoint.x + i * 12, effectPoint.y);
                        }
                    }
                    break;
                }
                case 82: {
                    ResultEvent resultEvent = (ResultEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(resultEvent.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // The icon is chosen by iconId, in the usual icon column.
                    Assets.drawIcon(Assets.icons[resultEvent.iconId], graphics, effectPoint.x, effectPoint.y);
                    // The bar is taken from GameCore.party, not from the unit named by unitId.
                    if (GameCore.party.barVisible) {
                        Assets.drawBar(graphics, GameCore.party.count, GameCore.party.maxCount, leftSlot.x, leftSlot.y, leftSlot.width, leftSlot.height, true);
                    }
                    break;
                }
                case 84: {
                    BoostEvent boost = (BoostEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(boost.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // Same layout as types 6, 7 and 13: framed portrait, left text and one icon.
                    Assets.drawIcon(Assets.icons[boost.iconId], graphics, effectPoint.x, effectPoint.y);
                    break;
                }
                case 85: {
                    PossessEvent possess = (PossessEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(possess.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    graphics.drawImage(Assets.arrowImage, arrowPoint.x, arrowPoint.y, 20);
                    Assets.slotFrame.draw(topRightPoint.x - 2, topRightPoint.y - 2, 48, 48, graphics);
                    // Only the right-hand text is drawn under the target, and neither unit's bar
                    // is shown.
                    Assets.drawPortrait(ItemRegistry.findUnit(possess.targetId).stack.portraitId, graphics, topRightPoint.x, topRightPoint.y);
                    if (bottomEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(bottomEffect, bottomRightPoint.x, bottomRightPoint.y, graphics);
                    }
                    break;
                }
                case 86: {
                    SealEvent seal = (SealEvent) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(seal.unitId).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // The icon and the center text follow the same layout as types 72 and 73.
                    Assets.drawIcon(Assets.icons[seal.iconId], graphics, effectPoint.x, effectPoint.y);
                    if (centerEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(centerEffect, centerEffectPoint.x, centerEffectPoint.y, graphics);
                    }
                    break;
                }
                case 120: {
                    TrophyItem trophyItem = (TrophyItem) current;
                    Assets.slotFrame.draw(itemPoint.x - 2, itemPoint.y - 2, 48, 48, graphics);
                    Assets.drawPortrait(ItemRegistry.findUnit(trophyItem.kind).stack.portraitId, graphics, itemPoint.x, itemPoint.y);
                    if (leftEffect != null) {
                        graphics.setColor(0xFFCC00);
                        Assets.font.drawText(leftEffect, leftEffectPoint.x, leftEffectPoint.y, graphics);
                    }
                    // One icon per entry, stepping 12 pixels right, with no cap on the count.
                    for (int i = 0; i < trophyItem.entries.length; i++) {
                        Assets.drawIcon(Assets.icons[trophyItem.entries[i]], graphics, effectPoint.x + i * 12, effectPoint.y);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}
