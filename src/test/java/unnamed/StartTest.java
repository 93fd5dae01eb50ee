package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    @Test
    public void startShowsTheSplashThenOpensTheHomePage() throws Exception {
        assertSame(App.canvas, Display.getDisplay(App.getApp()).getCurrent());
        assertTrue(Emu.splashFirst);
        // The page the start opened by itself, whatever other test classes opened since.
        assertSame(ScreenContext.class, Emu.firstPage.getClass());
        ItemList rows = Emu.rows(Emu.firstPage.list);
        assertTrue(rows.get(0) instanceof HeaderItem);
        assertEquals("Politica", ((TitleItem) rows.get(1)).getData());
        assertEquals("h1", ((RecordItem) rows.get(2)).getData().getKey());
    }

    @Test
    public void shippedFontMeasuresEachGlyphWithOneGapBetween() {
        BitmapFont font = BitmapFont.getFont("/font/Text.mpf", 0xff000000, 0);
        // Each glyph adds its width and one gap, and the last gap is taken off.
        assertEquals(3 * font.charWidth('i') + 2 * font.getSpaceWidth(),
                font.measureText(new TextLines("iii"), 0, 3));
    }
}
