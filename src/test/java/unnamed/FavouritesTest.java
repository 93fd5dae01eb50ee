package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class FavouritesTest {

    private static HomeController home;

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
        home = HomeController.getInstance();
        Emu.waitFor(() -> home.getCurrentView() instanceof ScreenContext);
    }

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
        Emu.waitFor(() -> SavedArticlesPage.getInstance().isEmpty() && !(home.getCurrentView() instanceof SavedArticlesPage));
        idle();
        assertEquals(0, new RecordList("preferiti", RecordData.class).size());
    }

    @Test
    public void saveButtonSavesTheOpenArticleOnce() throws Exception {
        ScreenContext page = openArticle(2);
        RecordData record = page.articles.getRecord();
        tap(MainScreen.getInstance().footerBar);
        tap(MainScreen.getInstance().footerBar);
        RecordList stored = new RecordList("preferiti", RecordData.class);
        assertEquals(1, stored.size());
        assertEquals(record.getKey(), ((RecordData) stored.get(0)).getKey());
    }

    @Test
    public void favouritesPageListsTheSavedArticlesAndOpensOne() throws Exception {
        RecordData first = saveArticle(2);
        RecordData second = saveArticle(3);
        SavedArticlesPage page = showFavourites();
        ItemList rows = Emu.rows(page.list);
        assertEquals(3, rows.size());
        assertEquals(first.getKey(), ((RecordItem) rows.get(1)).getData().getKey());
        assertEquals(second.getKey(), ((RecordItem) rows.get(2)).getData().getKey());
        Emu.ui(() -> ((RecordItem) rows.get(2)).handleFireKey(GameCanvas.FIRE));
        Emu.ui(() -> ((RecordItem) rows.get(2)).handleFireKeyReleased(GameCanvas.FIRE));
        Emu.waitFor(() -> page.getCurrentView() == page.articles && page.articles.getArticle() != null);
        assertSame(second, page.articles.getRecord());
    }

    @Test
    public void emptyFavouritesShowAnAlertInsteadOfThePage() throws Exception {
        Emu.ui(() -> home.showSavedArticles());
        assertEquals("Nessun articolo salvato", alert().getCurrentPanel().getText());
        Emu.key(-5);
        assertNull(alert());
        assertEquals(false, home.getCurrentView() instanceof SavedArticlesPage);
    }

    @Test
    public void removeAsksAndSiRemovesNoKeeps() throws Exception {
        RecordData first = saveArticle(2);
        RecordData second = saveArticle(3);
        SavedArticlesPage page = showFavourites();
        Emu.key(-2);
        tap(MainScreen.getInstance().extraBar);
        assertEquals("Eliminare dai preferiti?", alert().getCurrentPanel().getText());
        Emu.key(-4);
        Emu.key(-5);
        assertNull(alert());
        assertEquals(2, new RecordList("preferiti", RecordData.class).size());
        tap(MainScreen.getInstance().extraBar);
        Emu.key(-5);
        assertNull(alert());
        RecordList stored = new RecordList("preferiti", RecordData.class);
        assertEquals(1, stored.size());
        assertEquals(second.getKey(), ((RecordData) stored.get(0)).getKey());
        ItemList rows = page.list.listView.notifyActivated().items;
        assertEquals(2, rows.size());
        assertEquals(second, ((RecordItem) rows.get(1)).getData());
    }

    @Test
    public void aNewRecordListOverTheStoreHoldsTheSavedItems() throws Exception {
        RecordData first = saveArticle(2);
        RecordData second = saveArticle(3);
        RecordList reloaded = new RecordList("preferiti", RecordData.class);
        assertEquals(2, reloaded.size());
        assertEquals(first.getKey(), ((RecordData) reloaded.get(0)).getKey());
        assertEquals(second.getLabel(), ((RecordData) reloaded.get(1)).getLabel());
    }

    @Test
    public void recordListKeepsTheCountShrinksAndRewritesChangedItems() throws Exception {
        try {
            RecordStore.deleteRecordStore("favtest");
        } catch (Exception absent) {
        }
        RecordList list = new RecordList("favtest", RecordData.class);
        GenericStore store = GenericStore.open("favtest");
        assertEquals(0, IntCodec.decode(store.getRecord(1)));
        list.add(record("a", "A"));
        list.add(record("b", "B"));
        list.add(record("c", "C"));
        list.save();
        assertEquals(3, IntCodec.decode(store.getRecord(1)));
        assertEquals("abc", keys(new RecordList("favtest", RecordData.class)));
        // b goes: c moves to b's place and is rewritten there; c's old record stays but isn't read
        list.remove(record("b", ""));
        list.save();
        assertEquals(2, IntCodec.decode(store.getRecord(1)));
        assertNotNull(store.getRecord(4));
        assertEquals("ac", keys(new RecordList("favtest", RecordData.class)));
        // same key, new label: equal, so not rewritten; a new key at the same place is
        list.setAll(new Object[] {record("a", "A2"), record("d", "D")});
        list.save();
        RecordList reloaded = new RecordList("favtest", RecordData.class);
        assertEquals("ad", keys(reloaded));
        assertEquals("A", ((RecordData) reloaded.get(0)).getLabel());
        RecordStore.deleteRecordStore("favtest");
    }

    private static RecordData record(String key, String label) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        String[] fields = {label, "", "", "", key, "", "", "", ""};
        for (String f : fields) {
            out.writeUTF(f);
        }
        RecordData record = new RecordData();
        record.readFrom(new ByteArrayInputStream(bytes.toByteArray()));
        return record;
    }

    private static String keys(ItemList list) {
        String keys = "";
        for (int i = 0; i < list.size(); i++) {
            keys += ((RecordData) list.get(i)).getKey();
        }
        return keys;
    }

    /** Opens the headline at row index of the home page; returns the page once the article shows. */
    private static ScreenContext openArticle(int index) throws Exception {
        Emu.ui(() -> home.showHome());
        Emu.waitFor(() -> home.getCurrentView() instanceof ScreenContext
                && !(home.getCurrentView() instanceof SavedArticlesPage));
        idle();
        ScreenContext page = Emu.page();
        RecordItem row = (RecordItem) Emu.rows(page.list).get(index);
        Emu.ui(() -> row.handleFireKey(GameCanvas.FIRE));
        Emu.ui(() -> row.handleFireKeyReleased(GameCanvas.FIRE));
        Emu.waitFor(() -> page.getCurrentView() == page.articles && page.articles.getRecord() == row.getData());
        return page;
    }

    private static RecordData saveArticle(int index) throws Exception {
        ScreenContext page = openArticle(index);
        tap(MainScreen.getInstance().footerBar);
        return page.articles.getRecord();
    }

    private static SavedArticlesPage showFavourites() throws Exception {
        Emu.ui(() -> home.showSavedArticles());
        SavedArticlesPage page = SavedArticlesPage.getInstance();
        idle();
        Emu.waitFor(() -> home.getCurrentView() == page);
        return page;
    }

    private static void tap(Component c) throws Exception {
        Emu.tap(c.x + c.width / 2, c.y + c.height / 2);
    }

    /** Waits until no page shows the waiting layer, i.e. its load is over. */
    private static void idle() throws Exception {
        Field waiting = GameCanvas.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        Emu.waitFor(() -> ((java.util.Vector) waiting.get(App.canvas)).isEmpty());
    }

    /** The alert layer while an alert is shown, else null. */
    private static MainScreen2 alert() throws Exception {
        Field shown = GameCanvas.class.getDeclaredField("panelsShown");
        Field panels = GameCanvas.class.getDeclaredField("panels");
        shown.setAccessible(true);
        panels.setAccessible(true);
        return shown.getBoolean(App.canvas) ? (MainScreen2) panels.get(App.canvas) : null;
    }
}
