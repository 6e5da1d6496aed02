/*
 * Checks how ThemeConfig fills its static colour and key-code fields from a theme XML on the class
 * path. The full theme sets every field checked. A theme missing a node is read up to that node,
 * and the game still starts on its menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class ThemeTest {

    @Test
    public void loadsColoursAndKeyCodesOfTheShippedTheme() throws IOException {
        // Each field is first set to 1, so a field still 1 after loading shows the loader never
        // reached it.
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
    public void aThemeWithANodeMissingIsLoadedUpToItAndTheMenuShows() throws Exception {
        ThemeConfig.menuItemBorderColor = 1;
        ThemeConfig.leftSoftKeyCode = 1;
        // the partial theme (no menuitem/borderColor) stands first on the class path as the start's theme
        File partial = new File(ThemeTest.class.getResource("/theme-partial.xml").toURI());
        File theme = new File(partial.getParentFile(), "theme.xml");
        // Files.copy refuses an existing target, so this throws if a theme.xml already sits in
        // that directory.
        Files.copy(partial.toPath(), theme.toPath());
        try {
            Emulator.start();
            new GameMidlet().startApp();
        } finally {
            // The copy is removed even when the start throws, so it does not shadow the shipped
            // theme for later tests.
            theme.delete();
        }
        assertTrue(DisplayConfig.get().current instanceof MenuScreen);
        assertEquals(0xff010203, ThemeConfig.menuBarBgColor);
        assertEquals(0xff070809, ThemeConfig.menuItemBgColor);
        assertEquals(1, ThemeConfig.menuItemBorderColor);
        assertEquals(1, ThemeConfig.leftSoftKeyCode);
    }
}
