/*
 * Keeps theme colors, menu images and key codes in static fields that start with built-in
 * defaults. loadTheme, called on the single instance, parses a config resource through
 * ConfigParser. It then overwrites the fields section by section: menubar, then menuitem, then
 * keyCode.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ThemeConfig
{
	/**
	 * The default colors carry a full alpha byte, the same form loadTheme produces.
	 */
	public static int menuBarBgColor = 0xff805439;
	public static int menuBarFontColor = 0xffffffff;
	public static Image menuBarImage;
	
	public static int menuItemBgColor = 0xff784b30;
	public static int menuItemBorderColor = 0xff000000;
	public static int menuItemFontColor = 0xffffffff;
	public static int menuItemFocusBgColor = 0xffffcc00;
	public static int menuItemDisabledFontColor = 0xff000000;
	public static Image menuItemImage;
	
	/**
	 * These are default key codes. loadTheme replaces each one with a decimal value from the
	 * keyCode section.
	 */
	public static int leftSoftKeyCode = -6;
	public static int rightSoftKeyCode = -7;
	public static int upKeyCode = -1;
	public static int downKeyCode = -2;
	public static int leftKeyCode = -3;
	public static int rightKeyCode = -4;
	public static int fireKeyCode = -5;
	/**
	 * The digit and symbol defaults are the characters' codes, so '0' gives 48.
	 */
	public static int key0Code = (byte)'0';
	public static int key1Code = (byte)'1';
	public static int key2Code = (byte)'2';
	public static int key3Code = (byte)'3';
	public static int key4Code = (byte)'4';
	public static int key5Code = (byte)'5';
	public static int key6Code = (byte)'6';
	public static int key7Code = (byte)'7';
	public static int key8Code = (byte)'8';
	public static int key9Code = (byte)'9';
	public static int keyStarCode = (byte)'*';
	public static int keyPoundCode = (byte)'#';

	
	/**
	 * The constructor is private, so instance is the only object. loadTheme needs that object
	 * because it finds the resource through getClass.
	 */
	private ThemeConfig()
		{
		
		}
	
	public static ThemeConfig instance = new ThemeConfig();
	
	public void loadTheme(String name) throws IOException
		{
		//-- loads a theme and updates all config values.
		ConfigNode root =
			ConfigParser.parse(this.getClass().getResourceAsStream(name), 3);

		String path;

		// Fields are assigned one after another. If a lookup or parse throws partway, the fields
		// already set keep their new values and the later ones keep their old values.
		ConfigNode menuBar = root.child("menubar");
		// A value that is blank after trimming sets the image to null. Any other value is loaded
		// with Image.createImage as a resource path.
		if ((path = menuBar.child("bgImage").value().trim())!=null && path.length()>0)
			{
			menuBarImage = Image.createImage(path);
			}
		else
			{
			menuBarImage = null;
			}
		// Colors are parsed as hex and then forced opaque. For example, "805439" becomes
		// 0xff805439.
		menuBarBgColor = 0xff000000 | Integer.parseInt(menuBar.child("bgColor").value().trim(), 16);
		menuBarFontColor = 0xff000000 | Integer.parseInt(menuBar.child("fontColor").value().trim(), 16);

		ConfigNode menuItem = root.child("menuitem");
		if ((path = menuItem.child("bgImage").value().trim())!=null && path.length()>0)
			{
			menuItemImage = Image.createImage(path);
			}
		else
			{
			menuItemImage = null;
			}
		menuItemBgColor = 0xff000000 | Integer.parseInt(menuItem.child("bgColor").value().trim(), 16);
		menuItemBorderColor = 0xff000000 | Integer.parseInt(menuItem.child("borderColor").value().trim(), 16);
		menuItemFontColor = 0xff000000 | Integer.parseInt(menuItem.child("fontColor").value().trim(), 16);
		menuItemFocusBgColor = 0xff000000 | Integer.parseInt(menuItem.child("focusBgColor").value().trim(), 16);
		// The element unableFontColor fills menuItemDisabledFontColor.
		menuItemDisabledFontColor = 0xff000000 | Integer.parseInt(menuItem.child("unableFontColor").value().trim(), 16);

		ConfigNode keyCode = root.child("keyCode");
		// Key codes are parsed as base-10 numbers, so negative values such as -6 are accepted.
		leftSoftKeyCode = Integer.parseInt(keyCode.child("leftSoftKeyCode").value().trim());
		rightSoftKeyCode = Integer.parseInt(keyCode.child("rightSoftKeyCode").value().trim());
		upKeyCode = Integer.parseInt(keyCode.child("up").value().trim());
		downKeyCode = Integer.parseInt(keyCode.child("down").value().trim());
		leftKeyCode = Integer.parseInt(keyCode.child("left").value().trim());
		rightKeyCode = Integer.parseInt(keyCode.child("right").value().trim());
		fireKeyCode = Integer.parseInt(keyCode.child("fire").value().trim());
		
		key0Code = Integer.parseInt(keyCode.child("0").value().trim());
		key1Code = Integer.parseInt(keyCode.child("1").value().trim());
		key2Code = Integer.parseInt(keyCode.child("2").value().trim());
		key3Code = Integer.parseInt(keyCode.child("3").value().trim());
		key4Code = Integer.parseInt(keyCode.child("4").value().trim());
		key5Code = Integer.parseInt(keyCode.child("5").value().trim());
		key6Code = Integer.parseInt(keyCode.child("6").value().trim());
		key7Code = Integer.parseInt(keyCode.child("7").value().trim());
		key8Code = Integer.parseInt(keyCode.child("8").value().trim());
		key9Code = Integer.parseInt(keyCode.child("9").value().trim());
		keyStarCode = Integer.parseInt(keyCode.child("*").value().trim());
		keyPoundCode = Integer.parseInt(keyCode.child("#").value().trim());
		}
	
	}
