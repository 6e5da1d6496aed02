/*
 * A singleton battle screen that stacks its widgets vertically and turns key presses and taps into
 * battle actions. layout() pins up to two icons above the scrolling view and the footer below it,
 * then gives the portrait, the menu and command bars, and five widget lists with their header
 * slots increasing offsets while it sums contentHeight. paint() draws the pinned parts first, then
 * clips to the view for the children, and draws the focused element last over a highlight. FIRE or
 * a tap on the focused pressable element runs handleSelection on the Action at selectedIndex, and
 * the footer or selectedKey opens the last action's menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends Screen {
	
	Widget primaryIcon;
	private SpriteRenderer shadeA;
	
	Widget secondaryIcon;
	private SpriteRenderer shadeB;
	
	Label portrait;
	
	Widget commandBar;
	
	Widget menuBar;
	
	Widget slotOne;
	
	Widget slotTwo;
	
	Widget slotThree;

	Widget slotFour;
	
	Widget[] listOne;
	
	Widget[] listTwo;
	
	Widget[] listThree;
	
	Widget[] listFour;
	
	Widget[] listFive;
	
	Panel footer;
	
	/**
	 * Holds Action objects; handleSelection reads the entry at selectedIndex and openLast reads
	 * the last one, so the Vector has to be filled before either runs.
	 */
	final Vector actions;
	
	/**
	 * An Action of type -1 with a null payload; that type matches none of the handleSelection
	 * cases, so selecting it would do nothing.
	 */
	final Action noAction;
	
	static BattleScreen instance;

	private BattleScreen(int x, int y, int width, int height) {
		super(5, 5, width, height, false);
		actions = new Vector();
		noAction = new Action(-1, null);
	}
	
	/**
	 * Only the first call builds the screen, so width and height in later calls have no effect.
	 */
	static final BattleScreen getInstance(int width, int height) {
		if (instance == null) {
			instance = new BattleScreen(5, 5, width, height);
		}
		return instance;
	}
	
	final void setFocused(boolean focused) {
		super.setFocused(focused);

		// While active, the cursor tracks an icon only when its fullWidth exceeds its width; when
		// inactive, both icons are untracked whatever their widths.
		if (super.isActive()) {
			Cursor cursor = Cursor.get();
			if (primaryIcon != null && primaryIcon.fullWidth > primaryIcon.width) {
				cursor.track(primaryIcon);
			}
			if (secondaryIcon != null && secondaryIcon.fullWidth > secondaryIcon.width) {
				cursor.track(secondaryIcon);
			}
		} else {
			Cursor cursor = Cursor.get();
			if (primaryIcon != null) {
				cursor.untrack(primaryIcon);
			}
			if (secondaryIcon != null) {
				cursor.untrack(secondaryIcon);
			}
		}
	}
	
	final void setImage(Image image) {
		if (portrait != null) {
			portrait.setImage(image, null);
			portrait.setBounds(viewWidth - 6, -1, true);
			contentHeight += portrait.height;

			// move every element after the portrait down by the portrait's height
			if (children != null) {
				final int count = children.size();
				// Starting at index 1 leaves child 0 unmoved, so this relies on the portrait being
				// the first child.
				for (int i = 1; i < count; i++) {
					final Element child = (Element) children.elementAt(i);
					child.offset = child.baseOffset += portrait.height;
				}
			}
			
			portrait.setFocused(true);

			// The layout is refreshed only after the children have been shifted and the portrait
			// focused, so the new offsets are in place when it runs.
			super.updateLayout(true);
		}
	}
	
	final void layout() {
		int y = 0;

		contentWidth = viewWidth;
		contentHeight = 0;
		
		// the icons sit above the scrolled area, which shrinks by their height
		if (primaryIcon != null && primaryIcon.isVisible()) {
			primaryIcon.x = viewX;
			primaryIcon.y = viewY;
			primaryIcon.layoutMode = 2;
			primaryIcon.setBounds(viewWidth, -1, true);
			
			y += primaryIcon.height;
			
			viewY += primaryIcon.height;
			viewHeight -= primaryIcon.height;
		}

		if (secondaryIcon != null && secondaryIcon.isVisible()) {
			secondaryIcon.x = viewX;
			secondaryIcon.y = viewY;
			secondaryIcon.layoutMode = 2;
			secondaryIcon.setBounds(viewWidth, -1, true);
			
			y += secondaryIcon.height;
			
			viewY += secondaryIcon.height;
			viewHeight -= secondaryIcon.height;
		}

		if (portrait != null) {
			portrait.anchor = portrait.baseAnchor = 3;
			portrait.offset = portrait.baseOffset = y;
			if (portrait.isVisible()) {
				portrait.setBounds(viewWidth - 6, -1, true);
				y += portrait.height;
				contentHeight += portrait.height;
			}
		}

		// menuBar is laid out only together with a visible commandBar and must be non-null then;
		// it takes layoutMode 1 and sits directly above commandBar.
		if (commandBar != null && commandBar.isVisible()) {
			menuBar.layoutMode = 1;

			menuBar.setBounds(viewWidth - 6, -1, true);

			menuBar.anchor = menuBar.baseAnchor = 3;
			menuBar.offset = menuBar.baseOffset = y;
			y += menuBar.height;
			contentHeight += menuBar.height;
	
			commandBar.layoutMode = 2;

			commandBar.setBounds(viewWidth - 6, -1, true);

			commandBar.anchor = commandBar.baseAnchor = 3;
			commandBar.offset = commandBar.baseOffset = y;
			
			y += commandBar.height;
			contentHeight += commandBar.height;
		}
		
		Widget slot = null;
		Widget[] list = null;

		// Lists three to five get slotTwo to slotFour as headers. A null list adds nothing, not
		// even its slot.
		for (int i = 0; i < 5; i++) {
			switch (i) {
				case 0: {
					if ((list = listOne) != null) {
						slot = slotOne;
					} else {
						slot = null;
					}
					break;
				}
				case 1: {
					// the second list gets slotOne as its header only when the first list had none
					if ((list = listTwo) != null && slot == null) {
						slot = slotOne;
					} else {
						slot = null;
					}
					break;
				}
				case 2: {
					if ((list = listThree) != null) {
						slot = slotTwo;
					} else {
						slot = null;
					}
					break;
				}
				case 3: {
					if ((list = listFour) != null) {
						slot = slotThree;
					} else {
						slot = null;
					}
					break;
				}
				case 4: {
					if ((list = listFive) != null) {
						slot = slotFour;
					} else {
						slot = null;
					}
					break;
				}
			}

			if (list != null) {
				if (slot != null) {
					slot.layoutMode = 2;
					slot.setBounds(viewWidth - 6, -1, true);

					slot.anchor = slot.baseAnchor = 3;
					slot.offset = slot.baseOffset = y;

					y += slot.height;
					contentHeight += slot.height;
				}

				for (int j = 0; j < list.length; j++) {
					final Widget child;
					// Null entries are skipped and take no space, so the next widget gets the same
					// offset.
					if ((child = list[j]) != null) {
						child.layoutMode = 2;
						child.setBounds(viewWidth - 6, -1, true);

						child.anchor = child.baseAnchor = 3;
						child.offset = child.baseOffset = y;

						y += child.height;
						contentHeight += child.height;
					}
				}
			}
		}
		
		// The footer shrinks viewHeight but is not added to contentHeight, because it is outside
		// the scrolled content.
		if (footer != null && footer.isVisible()) {
			// the footer is pinned to the bottom of the screen
			footer.setBounds(viewWidth, -1, true);
			footer.x = viewX;
			footer.y = screenY + screenHeight - footer.height;
			viewHeight -= footer.height;
		}
	}
	
	final void paint(Graphics g) {
		Element current = null;
		
		// The icons are painted before the clip is narrowed, so they stay visible outside the view
		// area; they are drawn whenever non-null, without an isVisible check.
		if (primaryIcon != null) {
			current = primaryIcon;
			
			int x = current.getScreenX();
			int y = current.getScreenY();
			int width = current.width;
			int height = current.height;
			
			// Each gradient is built on the first paint and reused after that.
			if (shadeA == null) {
				shadeA = new Gradient(0xFFE6F7FB, 0xFFA5CDDE);
			}
			
			shadeA.render(x, y, width, height, g, true);
			
			// Two rows at the bottom of the primary icon, light over dark, separate it from the
			// content beneath.
			g.setColor(0xFFEFEFEF);
			g.drawLine(x, y + height-2, x + width-1, y + height-2);
			g.setColor(0xFF888888);
			g.drawLine(x, y + height-1, x + width-1, y + height-1);
			
			current.paint(g);
		}

		if (secondaryIcon != null) {
			current = secondaryIcon;
			
			int x = current.getScreenX();
			int y = current.getScreenY();
			int width = current.width;
			int height = current.height;
			
			if (shadeB == null) {
				shadeB = new Gradient(0xFFCEE7F0, 0xFFFFFFFF);
			}
			
			shadeB.render(x, y, width, height, g, true);
			
			current.paint(g);
		}
		
		if (footer != null) {
			current = footer;
			
			current.paint(g);
		}
		
		// The caller's clip is saved here and restored at the end, so the view clip does not leak
		// into later drawing.
		final int oX = g.getClipX();
		final int oY = g.getClipY();
		final int oW = g.getClipWidth();
		final int oH = g.getClipHeight();
		g.setClip(viewX, viewY, viewWidth, viewHeight);
		
		for (int i = 0, count = children.size(); i < count; i++) {
			current = (Element) children.elementAt(i);
			// The focused element is skipped here and painted last, over its highlight, so nothing
			// covers it.
			if (current != null && current != focused && current.isVisible()) {
				boolean isBackground = false;
				
				if (current == menuBar) {
					isBackground = true;
				} else if (current == slotOne) {
					isBackground = true;
				} else if (current == slotTwo) {
					isBackground = true;
				} else if (current == slotThree) {
					isBackground = true;
				} else if (current == slotFour) {
					isBackground = true;
				}
				
				// menuBar and the four slot headers get a solid blue fill before they paint.
				if (isBackground) {
					g.setColor(0xFF4797D1);
					g.fillRect(current.getScreenX(), current.getScreenY(), current.width, current.height);
				}

				current.paint(g);
			}
		}

		if (focused != null) {
			current = focused;
			
			g.setColor(0xFFC2EBFE);
			g.fillRect(current.getScreenX(), current.getScreenY(), current.width, current.height);
			
			current.paint(g);
		}
		
		super.paintFrame(g);
		
		g.setClip(oX, oY, oW, oH);
	}
	
	private void handleSelection() {
		final int currentIndex = selectedIndex;
		final int total = actions.size();
		// An index outside 0 to size-1, including the -1 of no selection, does nothing. The
		// payload is cast to the class tied to the type, so a mismatch throws ClassCastException,
		// and unknown types do nothing.
		if (currentIndex >= 0 && currentIndex < total) {
			final Action action = (Action) actions.elementAt(currentIndex);
			
			switch (action.type) {
				case 0: {
					final BattleAction battle;
					battle = (BattleAction) action.payload;
					int result = Battle.current.stateOf(battle.id);
					
					// Only a result of 1 or 2 marks the action done, so it is logged once. The
					// input is switched on each selection: 1 enables it, 2 disables it, and any
					// other result leaves it as it is.
					if (!action.done) {
						if (result == 1 || result == 2) {
							action.done = true;
							
							Logger.instance().log(0, battle.id);
						}
					}
					
					if (result == 1) {
						Battle.current.input.setEnabled(true);
					} else if (result == 2) {
						Battle.current.input.setEnabled(false);
					}
					break;
				}
				case 1: {
					final BattleAction battle;
					battle = (BattleAction) action.payload;
					Battle.current.open(ActionFactory.create(null, battle, action.done));
					break;
				}
				case 2: {
					final TrapAction trap;
					final Dialog dialog;
					trap = (TrapAction) action.payload;
					dialog = Dialog.get();
					
					if (!action.done) {
						action.done = true;

						Logger.instance().log(2, trap.id);
					}
					
					// The overlay is closed before the dialog fields are set and the dialog is
					// shown with mode 6.
					closeOverlay(true);

					dialog.title = trap.title;
					dialog.text = trap.text;
					dialog.icon = trap.icon;
					dialog.show(6, true);
					break;
				}
				case 3: {
					final ItemAction item;
					item = (ItemAction) action.payload;
					int result = Battle.current.status(item.item);
					
					if (!action.done) {
						if (result == 1 || result == 2) {
							action.done = true;

							Logger.instance().log(3, item.id);
						}
					}
					
					if (result == 1) {
						Battle.current.input.setEnabled(true);
					} else if (result == 2) {
						Battle.current.input.setEnabled(false);
					}
					break;
				}
				case 4: {
					final SkillAction skill;
					skill = (SkillAction) action.payload;
					int result = Battle.current.status(skill.skill);
					
					if (!action.done) {
						if (result == 1 || result == 2) {
							action.done = true;

							Logger.instance().log(4, skill.id);
						}
					}
					
					if (result == 1) {
						Battle.current.input.setEnabled(true);
					} else if (result == 2) {
						Battle.current.input.setEnabled(false);
					}
					break;
				}
			}
		}
	}
	
	private void openLast() {
		// open the menu held by the last action
		final MenuAction menu;
		// lastElement throws NoSuchElementException on an empty Vector, and a payload that is not
		// a MenuAction throws ClassCastException.
		final Action action = (Action) actions.lastElement();
		menu = (MenuAction) action.payload;
		
		Battle.current.open(ActionFactory.create(menu, null, action.done));
	}
	
	final boolean onKeyPressed(int keyCode) {
		final boolean active = super.isActive();
		if (super.isActive()) {
			// The battle input gets the key first when enabled; if it consumes the key the pointer
			// state is reset and nothing else runs.
			if (Battle.current.input.isEnabled() && Battle.current.input.press(keyCode)) {
				resetPointer();
				return active;
			}

			if (dialogOpen) {
				return active;
			}
			
			final DisplayConfig display = DisplayConfig.get();
			// selectedKey is used as a shortcut only on devices without pointer events, where
			// there is no footer tap.
			if (!display.hasPointerEvents() && Battle.current.selected >= 0 && keyCode == Battle.current.selectedKey) {
				openLast();
			} else {
				// Of all game actions only FIRE is handled, and only when the focused element is
				// pressable.
				switch (display.getGameAction(keyCode)) {
					case Canvas.FIRE: {
						Element widget;
						if ((widget = focused) != null && isPressable(widget)) {
							handleSelection();
						}
						break;
					}
				}
			}
		}
		return active;
	}
	
	final boolean pointerPressed(int x, int y) {
		final boolean active = super.isActive();
		if (super.isActive()) {
			// The base class handles the press first, so the lock and dialog checks below see its
			// result.
			super.pointerPressed(x, y);
			
			if (locked) {
				return active;
			}
			if (dialogOpen) {
				return active;
			}
			
			// Taps inside an enabled input area belong to the input and trigger no action.
			if (Battle.current.input.isEnabled() && Battle.current.input.isInside(x, y)) {
				return active;
			}

			Element widget;
			
			// The footer is checked before the focused element, so a tap on both opens the last
			// menu.
			if ((widget = footer) != null && widget.isVisible() && widget.isInside(x, y)) {
				openLast();
			} else if ((widget = focused) != null && widget.isInside(x, y) && isPressable(widget)) {
				handleSelection();
			}
		}
		return active;
	}

}
