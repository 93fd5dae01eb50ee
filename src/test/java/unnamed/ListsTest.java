package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.TimeZone;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ListsTest {

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    /** Waits for the screen a row opened over the page's list. */
    static ListScreenBase shown(ScreenContext page) throws Exception {
        Emu.idle();
        Emu.waitFor(() -> page.getCurrentView() != page.list);
        return (ListScreenBase) page.getCurrentView();
    }

    /** The bottom bar's back button, as the screen's handler gets it. */
    static void back(ScreenContext page, ListScreenBase screen) throws Exception {
        Emu.ui(() -> screen.handleEvent(BottomBar.getInstance().backButton));
        Emu.waitFor(() -> page.getCurrentView() == page.list);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    /** The level of a grey pixel, else -1. */
    static int grey(int rgb) {
        int r = (rgb >> 16) & 0xff;
        return r == ((rgb >> 8) & 0xff) && r == (rgb & 0xff) ? r : -1;
    }

    @Test
    public void sectionsPageListsTheSectionsAndFireOpensOne() throws Exception {
        ScreenContext page = Emu.open(() -> HomeController.getInstance().showSections(), SectionScreen.class);
        ItemList rows = Emu.rows(page.list);
        assertEquals(4, rows.size());
        assertEquals("Cultura e spettacoli", ((RecordItem) rows.get(3)).getData().getLabel());
        assertEquals("17 dicembre\nAggiornato alle 08.30", Emu.barText());
        // Up to the top, then down passes the header to the first section.
        Emu.keys(-1, 8);
        Emu.keys(-2, 1);
        assertTrue(((PreparedView) rows.get(1)).isFocused());
        Emu.key(-5);
        ListScreenBase section = shown(page);
        rows = Emu.rows(section);
        assertEquals("h9", ((RecordItem) rows.get(2)).getData().getKey());
        back(page, section);
    }

    @Test
    public void localEditionsListTheCitiesWithIconsAndATapOpensOne() throws Exception {
        ScreenContext page = Emu.open(() -> HomeController.getInstance().showLocalEditions(), LocalEditionsScreen.class);
        ItemList rows = Emu.rows(page.list);
        assertEquals("Edizioni locali", ((TitleItem) rows.get(1)).getData());
        assertEquals(5, rows.size());
        Image screen = Emu.screen();
        CityItem milano = (CityItem) rows.get(2);
        CityItem roma = (CityItem) rows.get(3);
        // The icon sits 4 px in and 10 px down in its row: milano 66, roma 70.
        assertEquals(pixel(ResourceFactory.getImage((short) 66), 20, 20), pixel(screen, 24, milano.getY() + 30));
        assertEquals(pixel(ResourceFactory.getImage((short) 70), 20, 20), pixel(screen, 24, roma.getY() + 30));
        Emu.tap(milano.getX() + 80, milano.getY() + milano.getHeight2() / 2);
        ListScreenBase edition = shown(page);
        rows = Emu.rows(edition);
        assertEquals(4, rows.size());
        assertEquals("h17", ((RecordItem) rows.get(3)).getData().getKey());
        assertEquals("17 dicembre\nAggiornato alle 08.30", Emu.barText());
        back(page, edition);
    }

    @Test
    public void keysAndDragScrollTheListWithinItsBoundsAndShowTheIndicator() throws Exception {
        ScreenContext page = Emu.open(() -> HomeController.getInstance().showHome(), ScreenContext.class);
        ItemList rows = Emu.rows(page.list);
        ItemListView view = page.list.listView;
        ListModel model = view.getModel();
        Emu.keys(-1, 20);
        int x = view.getX() + view.getWidth2() - 2;
        int y = view.getY() + view.getHeight2() / 2;

        // A slow drag (no fling) scrolls by the distance dragged, and not above the top.
        drag(x - 80, y + 40, -30);
        Emu.waitFor(() -> scrolled(model) == 120);
        drag(x - 80, y - 60, 40);
        Emu.waitFor(() -> model.firstIndex == 0 && model.offset == 0);

        // Down walks the focus and scrolls until the last row ends on the bottom edge.
        Emu.keys(-2, 30);
        PreparedView last = (PreparedView) rows.get(rows.size() - 1);
        assertTrue(last.isFullyVisible());
        assertEquals(view.getY() + view.getHeight2(), last.getY() + last.getHeight2());
        int first = model.firstIndex;
        int offset = model.offset;
        Emu.keys(-2, 1);
        assertEquals(first, model.firstIndex);
        assertEquals(offset, model.offset);
        assertSame(last, model.focusWidget);
        // Reaching an end fades in the grey scroll indicator on the right edge, and it fades out.
        Emu.waitFor(() -> grey(pixel(Emu.screen(), x, y)) < 0xe0);
        Emu.waitFor(() -> grey(pixel(Emu.screen(), x, y)) == 0xff);
        // Moving back up prepares the rows above the screen ahead, the first row too.
        PreparedView top = (PreparedView) rows.get(0);
        Emu.ui(top::releaseResources);
        RangeUpdateTask.configure(ItemListView.rangeUpdaterOf(view), 1, model.lastIndex, 1);
        Emu.waitFor(top::isStarted);
        Emu.keys(-1, 30);
        assertEquals(0, model.firstIndex);
        assertEquals(0, model.offset);
    }

    /** Presses, drags in four steps of dy, holds still and releases through the canvas. */
    static void drag(int x, int y, int dy) throws Exception {
        Emu.ui(() -> App.canvas.pointerPressed(x, y));
        for (int i = 1; i <= 4; i++) {
            Thread.sleep(30);
            int to = y + i * dy;
            Emu.ui(() -> App.canvas.pointerDragged(x, to));
        }
        Thread.sleep(400);
        Emu.ui(() -> App.canvas.pointerReleased(x, y + 4 * dy));
    }

    /** How far the list is scrolled from its top, in pixels. */
    static int scrolled(ListModel model) {
        int sum = model.offset;
        for (int i = 0; i < model.firstIndex; i++) {
            sum += model.getItem(i).getHeight2();
        }
        return sum;
    }

    @Test
    public void failedDownloadShowsTheErrorAlertUntilClosed() throws Exception {
        ScreenContext page = Emu.open(() -> HomeController.getInstance().showHome(), ScreenContext.class);
        // The stand-in knows no "Sport" feed, so the category title's list answers 404.
        TitleItem sport = (TitleItem) Emu.rows(page.list).get(9);
        assertEquals("Sport", sport.getData());
        Emu.ui(() -> page.list.handleEvent(sport));
        Emu.waitFor(() -> Emu.alert() != null);
        AlertLayer alert = Emu.alert();
        assertEquals("Impossibile collegarsi alla rete", alert.getCurrentPanel().getText());
        assertTrue(alert.getCurrentPanel().toString().contains("title=Errore"));
        Emu.idle();
        Emu.key(-5);
        assertNull(Emu.alert());
        assertSame(page.list, page.getCurrentView());
        // A refresh (ScreenRefreshTask) that can't reach the server says so in its own words.
        Emu.useServer(1);
        try {
            Emu.ui(() -> page.list.handleEvent(BottomBar.getInstance().refreshButton));
            Emu.waitFor(() -> Emu.alert() != null);
            assertEquals("Impossibile eseguire l'aaggiornamento per problemi di rete.",
                    Emu.alert().getCurrentPanel().getText());
        } finally {
            Emu.useServer(Emu.port);
        }
        Emu.idle();
        Emu.key(-5);
        assertNull(Emu.alert());
    }

    /** A city label cut to one line with an ellipsis gets its whole text back once it is wide enough. */
    @Test
    public void aCutLabelShowsItsWholeTextOnceWidened() throws Exception {
        String name = "Reggio nell'Emilia e provincia";
        WrappedText label = new WrappedText(Assets.fontSmall);
        label.setMaxLines(1);
        label.setText(name);
        label.enableEllipsis();
        label.setWrapWidth(60);
        label.getHeight();
        java.lang.reflect.Field content = WrappedText.class.getDeclaredField("content");
        content.setAccessible(true);
        TextLines text = (TextLines) content.get(label);
        assertTrue(new String(text.getChars(), 0, text.getLineEnd(0)).endsWith("\u2026"));
        label.setWrapWidth(400);
        label.getHeight();
        assertEquals(name, new String(text.getChars(), 0, text.getLineEnd(0)));
    }

    /** A connection to host whose answer sets these cookies; the Cookie header it is sent goes to sent[0]. */
    static HttpConnection connection(String host, String[] sent, String... cookies) {
        return (HttpConnection) Proxy.newProxyInstance(HttpConnection.class.getClassLoader(),
                new Class[] {HttpConnection.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                    case "getHost":
                        return host;
                    case "getFile":
                        return "/NewsProxy/getStrilloList.do";
                    case "setRequestProperty":
                        sent[0] = (String) args[1];
                        return null;
                    case "getHeaderFieldKey":
                        return (int) args[0] < cookies.length ? "Set-Cookie" : null;
                    case "getHeaderField":
                        return cookies[(int) args[0]];
                    case "getResponseCode":
                        return 200;
                    default:
                        return null;
                    }
                });
    }

    @Test
    public void cookiesGoBackOnlyToTheirHostWithFlagsAndRefreshesKept() throws Exception {
        ConnectionFilter filter = new ConnectionFilter();
        String[] sent = new String[1];
        // A session cookie with the valueless Secure flag, from a host that names no Domain.
        filter.wrap(connection("proxy.example", sent, "sid=1; Secure; HttpOnly")).getResponseCode();
        filter.wrap(connection("proxy.example", sent)).getResponseCode();
        assertEquals("sid=1", sent[0]);
        filter.wrap(connection("img.example", sent)).getResponseCode();
        assertEquals("", sent[0]);
        // A refresh without Path replaces the value.
        filter.wrap(connection("proxy.example", sent, "sid=2")).getResponseCode();
        filter.wrap(connection("proxy.example", sent));
        assertEquals("sid=2", sent[0]);
    }

    static EntryDescriptor descriptor(String date, String... categories) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(date);
        out.writeInt(categories.length);
        for (int i = 0; i < categories.length; i++) {
            for (String f : new String[] {"t", "", "", "", "k" + i, "", "", categories[i], ""}) {
                out.writeUTF(f);
            }
        }
        EntryDescriptor d = new EntryDescriptor();
        d.read(new ByteArrayInputStream(bytes.toByteArray()));
        return d;
    }

    @Test
    public void titlesFollowCategoryChangesAndTheBarShowsTheListsDate() throws Exception {
        EntryListView list = new EntryListView(new ScreenContext("PrimaPagina", ""));
        // Parsed at an afternoon local time, when Calendar's 12-hour field would add 12 hours.
        TimeZone zone = TimeZone.getDefault();
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (14 - utcHour + 24) % 24));
        try {
            list.setDescriptor("", descriptor("2026-12-17T15:05:09", "Politica", "POLITICA", "Sport", "politica"));
            Emu.ui(list::updateTitle);
            assertEquals("17 dicembre\nAggiornato alle 15.05", Emu.barText());
            ItemList rows = list.listView.getModel().items;
            assertEquals(8, rows.size());
            assertEquals("Politica", ((TitleItem) rows.get(1)).getData());
            assertEquals("k1", ((RecordItem) rows.get(3)).getData().getKey());
            assertEquals("Sport", ((TitleItem) rows.get(4)).getData());
            assertEquals("politica", ((TitleItem) rows.get(6)).getData());

            list.setDescriptor("", descriptor("2027-01-03T08:30:00"));
            Emu.ui(list::updateTitle);
            assertEquals("3 gennaio\nAggiornato alle 08.30", Emu.barText());
            rows = list.listView.getModel().items;
            assertEquals(2, rows.size());
            assertTrue(rows.get(1) instanceof EmptyPage);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
