package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    @Test
    public void startShowsTheCanvasThenOpensTheHomePage() throws Exception {
        assertSame(App.canvas, Display.getDisplay(App.getApp()).getCurrent());
        Emu.waitFor(() -> HomeController.getInstance().getCurrentView() instanceof ScreenContext);
        // Other test classes may have moved on; the home page is the one that opened first.
        Emu.ui(() -> HomeController.getInstance().showHome());
        Emu.waitFor(() -> Emu.page().getClass() == ScreenContext.class);
        ItemList rows = Emu.rows(Emu.page().list);
        assertTrue(rows.get(0) instanceof HeaderItem);
        assertEquals("Politica", ((TitleItem) rows.get(1)).getData());
        assertEquals("h1", ((RecordItem) rows.get(2)).getData().getKey());
    }

    @Test
    public void shippedFontLoadsAndMeasures() {
        BitmapFont font = BitmapFont.getFont("/font/Text.mpf", 0xff000000, 0);
        assertEquals(14, font.getLineHeight());
        assertTrue(font.charWidth('W') > font.charWidth('i'));
        assertTrue(font.charWidth('\u00e8') > 0);
        assertEquals(0, font.charWidth('\u00e1'));
        // Each glyph adds its width and one gap, and the last gap is taken off.
        assertEquals(3 * font.charWidth('i') + 2 * font.getSpaceWidth(),
                font.measureText(new WrappedText2("iii"), 0, 3));
        try {
            BitmapFont.getFont("/font/Missing.mpf", 0xff000000, 0);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void stringsAndImagesAreFoundById() {
        assertEquals("Errore", Resources.getString((short) 24));
        assertEquals("dicembre", Resources.getString((short) -12));
        assertEquals("", Resources.getString((short) 0));
        assertEquals("it", Resources.getLocale().code);
        ImageRegion icon = ResourceFactory.createIcon((short) 62);
        assertEquals(40, icon.getWidth2());
        Image blank = ResourceFactory.getBlankImage();
        assertTrue(ResourceFactory.getImage((short) -34) != blank);
        assertEquals(176, ResourceFactory.getImage((short) -34).getWidth());
    }
}
