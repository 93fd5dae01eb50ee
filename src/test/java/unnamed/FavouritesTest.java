/*
 * Drives the running app through an emulator to check favourites: saving an article from its page,
 * listing and opening saved ones, the alert on an empty list, removal after a confirmation, and
 * reading the store back. Each test reaches a page through HomeController and waits on Emu until
 * the view or the canvas's loading state settles. It then checks the screen, a fresh RecordList
 * over the "preferiti" store, or both. A hook run before and after every test empties that store
 * through the favourites page, so each test starts with no favourites. The helpers read private
 * AppCanvas fields by reflection to detect loading and alerts.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class FavouritesTest {

    /**
     * Shared by every test and helper; set once the app has started.
     */
    private static HomeController home;

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
        home = HomeController.getInstance();
        // Tests assume the first page is up before any of them runs.
        Emu.waitFor(() -> home.getCurrentView() instanceof ScreenContext);
    }

    /**
     * Runs before and after every test. Each stored record is removed through the page on the UI
     * thread, not in the store directly. The waits require the favourites page to be gone and
     * loading over, and the assertion confirms nothing is left.
     */
    @Before
    @After
    public void emptyFavourites() throws Exception {
        RecordList stored = new RecordList("preferiti", RecordData.class);
        if (stored.size() > 0) {
            SavedArticlesPage page = showFavourites();
            for (int i = 0; i < stored.size(); i++) {
                RecordData record = (RecordData) stored.get(i);
                Emu.ui(() -> page.remove(record));
            }
        }
        Emu.waitFor(() -> !(home.getCurrentView() instanceof SavedArticlesPage));
        idle();
        assertEquals(true, SavedArticlesPage.getInstance().isEmpty());
    }

    @Test
    public void saveButtonSavesTheOpenArticleOnce() throws Exception {
        ScreenContext page = showHome();
        // Row 2 is the first headline, as in saveTwo; pressing then releasing the fire key opens
        // it.
        RecordItem row = (RecordItem) Emu.rows(page.list).get(2);
        Emu.ui(() -> row.handleFireKey(AppCanvas.FIRE_KEY));
        Emu.ui(() -> row.handleFireKeyReleased(AppCanvas.FIRE_KEY));
        // Saving waits until this very record is open in the article view, so the save button acts
        // on it.
        Emu.waitFor(() -> page.getCurrentView() == page.articles && page.articles.getRecord() == row.getData());
        // Two taps leave one stored record with the row's key, so saving the same article again
        // adds no duplicate.
        tap(BottomBar.getInstance().saveButton);
        tap(BottomBar.getInstance().saveButton);
        RecordList stored = new RecordList("preferiti", RecordData.class);
        assertEquals(1, stored.size());
        assertEquals(row.getData().getKey(), ((RecordData) stored.get(0)).getKey());
    }

    @Test
    public void favouritesPageListsTheSavedArticlesAndOpensOne() throws Exception {
        RecordData[] saved = saveTwo();
        SavedArticlesPage page = showFavourites();
        ItemList rows = Emu.rows(page.list);
        // Row 0 comes before the saved articles, which follow in save order in rows 1 and 2.
        assertEquals(3, rows.size());
        assertSame(saved[0], ((RecordItem) rows.get(1)).getData());
        assertSame(saved[1], ((RecordItem) rows.get(2)).getData());
        // These three presses end with the second saved article open, which the wait below checks;
        // idle lets its load finish before the title is read.
        Emu.key(-2);
        Emu.key(-2);
        Emu.key(-5);
        Emu.waitFor(() -> page.getCurrentView() == page.articles && page.articles.getRecord() == saved[1]);
        idle();
        assertEquals(false, page.articles.getArticle().getTitle().isEmpty());
    }

    @Test
    public void emptyFavouritesShowAnAlertInsteadOfThePage() throws Exception {
        // With no favourites an alert shows instead of the page; the select key closes it and the
        // favourites page never becomes current.
        Emu.ui(() -> home.showSavedArticles());
        assertEquals("Nessun articolo salvato", alert().getCurrentPanel().getText());
        Emu.key(-5);
        assertNull(alert());
        assertEquals(false, home.getCurrentView() instanceof SavedArticlesPage);
    }

    @Test
    public void removeAsksAndSiRemovesNoKeeps() throws Exception {
        RecordData second = saveTwo()[1];
        SavedArticlesPage page = showFavourites();
        // After this press the remove button acts on the first saved article, as the checks at the
        // end show.
        Emu.key(-2);
        tap(BottomBar.getInstance().removeButton);
        assertEquals("Eliminare dai preferiti?", alert().getCurrentPanel().getText());
        // The -4 then -5 answer keeps both records; the plain -5 further down confirms and removes
        // one.
        Emu.key(-4);
        Emu.key(-5);
        assertNull(alert());
        assertEquals(2, new RecordList("preferiti", RecordData.class).size());
        tap(BottomBar.getInstance().removeButton);
        Emu.key(-5);
        assertNull(alert());
        RecordList stored = new RecordList("preferiti", RecordData.class);
        assertEquals(1, stored.size());
        assertEquals(second.getKey(), ((RecordData) stored.get(0)).getKey());
        // The page's own list drops the removed row too, leaving row 0 and the second article.
        ItemList rows = page.list.listView.getModel().items;
        assertEquals(2, rows.size());
        assertEquals(second, ((RecordItem) rows.get(1)).getData());
    }

    @Test
    public void aNewRecordListOverTheStoreHoldsTheSavedRecordsWhole() throws Exception {
        RecordData[] saved = saveTwo();
        // what a restart reads
        RecordList reloaded = new RecordList("preferiti", RecordData.class);
        assertEquals(2, reloaded.size());
        // Comparing the serialized bytes checks that every written field survives the reload, not
        // just the key.
        assertArrayEquals(bytes(saved[0]), bytes((RecordData) reloaded.get(0)));
        assertArrayEquals(bytes(saved[1]), bytes((RecordData) reloaded.get(1)));
    }

    /**
     * Serializes a record with its own writeTo, giving bytes that can be compared byte for byte.
     */
    private static byte[] bytes(RecordData record) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        record.writeTo(out);
        return out.toByteArray();
    }

    /** Saves the first two headlines of the home page. */
    private static RecordData[] saveTwo() throws Exception {
        ItemList rows = Emu.rows(showHome().list);
        // Rows 2 and 3 are the first two headlines; SavedArticlesPage.save is called directly, not
        // through the save button.
        RecordData[] saved = {((RecordItem) rows.get(2)).getData(), ((RecordItem) rows.get(3)).getData()};
        SavedArticlesPage.save(saved[0]);
        SavedArticlesPage.save(saved[1]);
        return saved;
    }

    private static ScreenContext showHome() throws Exception {
        Emu.ui(() -> home.showHome());
        // The second clause stops the wait from ending while the favourites page is still current.
        Emu.waitFor(() -> home.getCurrentView() instanceof ScreenContext
                && !(home.getCurrentView() instanceof SavedArticlesPage));
        idle();
        return Emu.page();
    }

    private static SavedArticlesPage showFavourites() throws Exception {
        Emu.ui(() -> home.showSavedArticles());
        SavedArticlesPage page = SavedArticlesPage.getInstance();
        idle();
        Emu.waitFor(() -> home.getCurrentView() == page);
        return page;
    }

    private static void tap(Component c) throws Exception {
        // Taps the centre of the component, e.g. x 10 and width 40 give 30.
        Emu.tap(c.x + c.width / 2, c.y + c.height / 2);
    }

    /** Waits until no page shows the waiting layer, i.e. its load is over. */
    private static void idle() throws Exception {
        Emu.waitFor(() -> ((java.util.Vector) field("waiting")).isEmpty());
    }

    private static Object field(String name) throws Exception {
        Field f = AppCanvas.class.getDeclaredField(name);
        // The canvas fields are private, so they are read by reflection from the app's canvas
        // instance.
        f.setAccessible(true);
        return f.get(App.canvas);
    }

    /** The alert layer while an alert is shown, else null. */
    private static AlertLayer alert() throws Exception {
        // panels is returned only while panelsShown is true, so a closed alert reads as null.
        return (Boolean) field("panelsShown") ? (AlertLayer) field("panels") : null;
    }
}
