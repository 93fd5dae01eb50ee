package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChromeTest {

    static HomeController home;
    static PageMenuBar menu;
    static BottomBar bar;

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
        home = HomeController.getInstance();
        menu = PageMenuBar.getInstance();
        bar = BottomBar.getInstance();
        Emu.waitFor(() -> home.getCurrentView() instanceof ScreenContext);
    }

    /** Leaves no alert, bar key focus, menu, slid bar or keypad behind, even after a failure. */
    @After
    public void tidy() throws Exception {
        for (int i = 0; i < 4 && Emu.alert() != null; i++) {
            Emu.key(-5);
        }
        if ((boolean) field(App.canvas, "barFocused")) {
            Emu.key(-7);
        }
        Emu.ui(() -> {
            home.setMenuOpen(false);
            home.setFullScreen(false);
            KeypadScreen.getInstance().hide();
        });
    }

    /** Waits until HomeController shows a page of this class with its list loaded. */
    static ScreenContext shows(Class<?> type) throws Exception {
        Emu.waitFor(() -> home.getCurrentView().getClass() == type);
        Emu.idle();
        ScreenContext page = Emu.page();
        Emu.waitFor(() -> page.getCurrentView() == page.list);
        Emu.rows(page.list);
        return page;
    }

    static ScreenContext openHome() throws Exception {
        Emu.idle();
        Emu.ui(() -> home.showHome());
        return shows(ScreenContext.class);
    }

    static ScreenContext openArticle() throws Exception {
        ScreenContext page = openHome();
        Emu.ui(() -> page.open(((RecordItem) page.list.listView.getModel().items.get(2)).getData()));
        Emu.waitFor(() -> page.getCurrentView() == page.articles);
        Emu.idle();
        return page;
    }

    static void tap(Bitmap w) throws Exception {
        Emu.tap(w.getX() + w.getWidth2() / 2, w.getY() + w.getHeight2() / 2);
    }

    /** Row 0 is the title bar, 1 to 6 the menu entries. */
    static void tapRow(int i) throws Exception {
        Emu.tap(88, menu.getBarHeight() * i + menu.getBarHeight() / 2);
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            Emu.key(code);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void eachPageOpensFromTheMenuByKeysStartingFromThePageOnScreen() throws Exception {
        RecordData saved = ((RecordItem) Emu.rows(openHome().list).get(2)).getData();
        SavedArticlesPage.save(saved);
        // The menu opens on the page on screen; up and down move round it, fire opens the entry.
        keys(-6, -1, -1, -5);
        shows(LocalEditionsScreen.class);
        keys(-6, -1, -1, -1, -5);
        shows(SectionScreen.class);
        keys(-6, -2, -5);
        ScreenContext photos = shows(PhotoGalleryScreen.class);
        // From the full-height photo viewer too; the next page gets its title bar back.
        tap(bar.openButton);
        Emu.waitFor(() -> photos.getCurrentView() instanceof PhotoViewer);
        assertEquals(0, menu.getBarHeight());
        keys(-6, -2, -5);
        shows(SavedArticlesPage.class);
        assertTrue(menu.getBarHeight() > 0);
        // Removing the last favourite opens the home page by itself: the menu starts there too.
        Emu.ui(() -> SavedArticlesPage.getInstance().remove(saved));
        shows(ScreenContext.class);
        keys(-6, -2, -5);
        shows(SectionScreen.class);
        keys(-6, -1, -5);
        shows(ScreenContext.class);
    }

    @Test
    public void tapsOpenTheMenuAndChooseAnEntryATapBesideItClosesIt() throws Exception {
        openHome();
        tapRow(0);
        assertTrue(menu.isMenuOpen());
        // The highlight is on Sezioni, but a tap below the menu only closes it.
        Emu.key(-2);
        Emu.tap(88, 215);
        assertFalse(menu.isMenuOpen());
        Emu.idle();
        Emu.screen();
        assertSame(ScreenContext.class, home.getCurrentView().getClass());
        tapRow(0);
        tapRow(2);
        shows(SectionScreen.class);
    }

    static long requests() throws Exception {
        return Files.readAllLines(Paths.get("target/stub-" + Emu.port + ".log")).stream()
                .filter(l -> l.contains("type=PrimaPagina")).count();
    }

    @Test
    public void barButtonsFireByKeyAndByTapAndLeftRightMoveAmongThem() throws Exception {
        // The home page's refresh button asks for the list again.
        openHome();
        long before = requests();
        keys(-7, -5, -7);
        Emu.idle();
        assertEquals(before + 1, requests());
        tap(bar.refreshButton);
        Emu.idle();
        assertEquals(before + 2, requests());
        // An article's back button, by keys after walking the bar both ways.
        ScreenContext page = openArticle();
        Emu.key(-7);
        assertTrue(bar.backButton.isFocused());
        keys(-4, -4, -4);
        assertTrue(bar.zoomToggle.isFocused() && !bar.backButton.isFocused());
        keys(-3, -3, -3, -3);
        assertTrue(bar.backButton.isFocused());
        keys(-5, -7);
        Emu.waitFor(() -> page.getCurrentView() == page.list);
    }

    /** Waits until the bottom bar has slid out (1) or back (0). */
    static void slid(int out) throws Exception {
        Emu.waitFor(() -> (int) field(bar, "animState") == 2 && (int) field(bar, "scrollState") == out);
    }

    @Test
    public void theBarSlidesAwayAndComesBackByKeysAndByTaps() throws Exception {
        ScreenContext page = openArticle();
        LayeredSprite hideBarButton = (LayeredSprite) field(bar, "hideBarButton");
        LayeredSprite overlay = (LayeredSprite) field(bar, "showBarButton");
        int full = App.canvas.getHeight();
        int normal = page.getHeight2();
        assertTrue(normal < full);
        // Out by a tap: the page takes the whole screen; back by the overlay button and fire.
        tap(hideBarButton);
        assertEquals(full, page.getHeight2());
        slid(1);
        keys(-7, -5, -7);
        assertEquals(normal, page.getHeight2());
        slid(0);
        // Out by keys (the nav button is the last on the bar), back by a tap.
        keys(-7, -4, -4, -4, -4, -5, -7);
        assertEquals(full, page.getHeight2());
        slid(1);
        tap(overlay);
        assertEquals(normal, page.getHeight2());
        slid(0);
        // Out again; a press while the bar slides back stops the slide and shows the overlay.
        tap(hideBarButton);
        slid(1);
        String[] state = new String[1];
        Emu.ui(() -> {
            App.canvas.pointerPressed(overlay.getX() + 2, overlay.getY() + 2);
            App.canvas.pointerReleased(overlay.getX() + 2, overlay.getY() + 2);
            App.canvas.pointerPressed(hideBarButton.getX() + 2, hideBarButton.getY() + 2);
            App.canvas.pointerReleased(hideBarButton.getX() + 2, hideBarButton.getY() + 2);
            try {
                state[0] = field(bar, "animState") + " " + field(bar, "scrollState");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("2 1", state[0]);
        assertEquals(full, page.getHeight2());
        tap(overlay);
        slid(0);
        openHome();
    }

    /** An alert listener that keeps the depths it hears. */
    static final class Heard implements Bitmap {
        String depths = "";

        public void onDismiss(int depth) {
            depths += depth;
        }
    }

    static void alert(int duration, Heard listener) throws Exception {
        Emu.ui(() -> App.canvas.showAlert(new AlertModel("", "?", 2, (byte) duration, listener)));
    }

    @Test
    public void anAlertClosesWithItsButtonsByKeyAndByTap() throws Exception {
        openHome();
        Heard heard = new Heard();
        alert(10, heard);
        LayeredSprite[] tabs = Emu.alert().getTabs();
        assertTrue(tabs[0].isFocused());
        // Right moves to "no" and stops there; the menu key does not reach the page meanwhile.
        keys(-4, -4, -6);
        assertFalse(menu.isMenuOpen());
        assertTrue(tabs[1].isFocused() && !tabs[0].isFocused());
        Emu.key(-5);
        assertNull(Emu.alert());
        assertEquals("2", heard.depths);
        alert(10, heard);
        tap(Emu.alert().getTabs()[0]);
        assertNull(Emu.alert());
        assertEquals("21", heard.depths);
    }

    @Test
    public void stackedAlertsCloseTopFirst() throws Exception {
        openHome();
        Heard first = new Heard();
        Heard second = new Heard();
        alert(10, first);
        alert(11, second);
        Emu.key(-5);
        assertEquals("4", second.depths);
        assertEquals("", first.depths);
        assertEquals(2, Emu.alert().getTabs().length);
        tap(Emu.alert().getTabs()[1]);
        assertEquals("2", first.depths);
        assertNull(Emu.alert());
    }

    @Test
    public void theKeypadSlidesInSendsItsKeysToThePageAndSlidesOut() throws Exception {
        ScreenContext page = openHome();
        KeypadScreen keypad = KeypadScreen.getInstance();
        Button[][] keys = (Button[][]) field(keypad, "buttons");
        ListModel list = page.list.listView.getModel();
        // Up from the home entry wraps round to the keypad entry.
        keys(-6, -1, -5);
        Emu.waitFor(() -> keypad.isVisible() && (int) field(keypad, "offsetY") == 0);
        keys(-2, -1, -1);
        Object top = list.focusWidget;
        // Its down and up arrows move the list's focus as the keys do.
        tap(keys[3][3]);
        assertNotSame(top, list.focusWidget);
        tap(keys[0][3]);
        assertSame(top, list.focusWidget);
        tap(keys[4][3]);
        Emu.waitFor(() -> !keypad.isVisible() && field(App.canvas, "overlay") == null);
    }
}
