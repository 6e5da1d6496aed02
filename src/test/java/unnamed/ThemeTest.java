package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class ThemeTest {

    @Test
    public void loadsColoursAndKeyCodesOfTheShippedTheme() throws IOException {
        ThemeConfig.menuItemDisabledFontColor = 1;
        ThemeConfig.menuBarBgColor = 1;
        ThemeConfig.leftSoftKeyCode = 1;
        ThemeConfig.keyPoundCode = 1;
        ThemeConfig.instance.loadTheme("/theme.xml");
        // hex without alpha is made opaque; key codes are decimal and may be negative
        assertEquals(0xff805439, ThemeConfig.menuBarBgColor);
        assertEquals(0xff808080, ThemeConfig.menuItemDisabledFontColor);
        assertEquals(-6, ThemeConfig.leftSoftKeyCode);
        assertEquals('#', ThemeConfig.keyPoundCode);
    }

    @Test
    public void aMissingNodeStopsTheLoadWithEarlierFieldsChanged() throws IOException {
        ThemeConfig.menuItemBorderColor = 1;
        ThemeConfig.leftSoftKeyCode = 1;
        try {
            ThemeConfig.instance.loadTheme("/theme-partial.xml");
            fail("a theme without menuitem/borderColor loaded");
        } catch (NullPointerException e) {
            // the missing node
        }
        assertEquals(0xff010203, ThemeConfig.menuBarBgColor);
        assertEquals(0xff070809, ThemeConfig.menuItemBgColor);
        assertEquals(1, ThemeConfig.menuItemBorderColor);
        assertEquals(1, ThemeConfig.leftSoftKeyCode);
        try {
            ThemeConfig.instance.loadTheme("/no-such-theme.xml");
            fail("a missing theme file loaded");
        } catch (IOException e) {
            // no stream
        }
    }
}
