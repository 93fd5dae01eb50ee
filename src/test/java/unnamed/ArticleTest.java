/*
 * Drives the MIDlet in the emulator against the local news server to test the article screen:
 * opening a headline and going back, the zoom fonts, mail sharing through platformRequest, and the
 * alert that a failed download shows. Each test starts from the home list and leaves it on screen,
 * so the tests can share the one emulator that Emu.start runs per JVM.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;

public class ArticleTest {

    static final String LINK = "http://www.news.example/2026/12/17/politica/riforma-trasporti-regionali.html";
    static final String TITLE = "Riforma dei trasporti regionali, via libera in consiglio";

    @BeforeClass
    public static void start() throws Exception {
        // Emu.start returns at once when the canvas already exists, so every test class can call
        // it.
        Emu.start();
    }

    /** Shows the home list from its top. */
    static ScreenContext home() throws Exception {
        ScreenContext page = Emu.open(() -> HomeController.getInstance().showHome(), ScreenContext.class);
        // Twenty presses of -1 bring the focus back to the top however far an earlier test moved
        // it; Emu.keys then paints so the rows are laid out.
        Emu.keys(-1, 20);
        return page;
    }

    /** Taps the page's first headline. */
    static void tapFirstHeadline(ScreenContext page) throws Exception {
        // Rows 0 and 1 come before the headlines, so index 2 is the first; the link check proves
        // the list holds the expected data.
        RecordItem first = (RecordItem) Emu.rows(page.list).get(2);
        assertEquals(LINK, first.getData().getLinkUrl());
        // The tap lands 80 px in from the row's left edge and halfway down it.
        Emu.tap(first.getX() + 80, first.getY() + first.getHeight2() / 2);
        // idle waits until the article download has released the waiting layer.
        Emu.idle();
    }

    static ScreenContext openArticle() throws Exception {
        ScreenContext page = home();
        tapFirstHeadline(page);
        Emu.waitFor(() -> page.getCurrentView() == page.articles);
        return page;
    }

    static void tap(Component button) throws Exception {
        Emu.tap(button.getX() + button.getWidth2() / 2, button.getY() + button.getHeight2() / 2);
    }

    @Test
    public void aTappedHeadlineOpensItsArticleAndBackReturnsToTheList() throws Exception {
        ScreenContext page = openArticle();
        ArticleInfo article = page.articles.getArticle();
        assertEquals(TITLE, article.getTitle());
        assertEquals("Nuovi treni e autobus elettrici sulle linee più usate dai pendolari", article.getSubtitle());
        assertEquals("17 dicembre 2026", article.getDate());
        assertEquals(LINK, page.articles.getRecord().getLinkUrl());
        // Three text rows (title, subtitle, date) and the picture row at index 3.
        assertEquals(4, Emu.rows(page.articles).size());
        // The last row is the picture that the answer names, loaded from the server.
        RetryingImage picture = picture(page.articles);
        assertEquals("http://img.example/article/100001.png", RetryingImage.getModel(picture).getImageUrl());
        // The picture arrives later than the rows, so the test polls until its state is 2.
        Emu.waitFor(() -> RetryingImage.getState(picture) == 2);
        tap(BottomBar.getInstance().backButton);
        Emu.waitFor(() -> page.getCurrentView() == page.list);
        // An answer with no picture shows the headline's thumbnail.
        RecordData second = ((RecordItem) Emu.rows(page.list).get(3)).getData();
        // Emu.ui runs open on the UI thread and waits for it and for anything it queued there.
        Emu.ui(() -> page.open(second));
        // The screen still holds the first article, so the record check keeps the wait from ending
        // on it.
        Emu.waitFor(() -> page.getCurrentView() == page.articles && page.articles.getRecord() == second);
        assertEquals(second.getImageUrl(), RetryingImage.getModel(picture(page.articles)).getImageUrl());
        assertEquals("http://img.example/thumb/2.png", second.getImageUrl());
        tap(BottomBar.getInstance().backButton);
        Emu.waitFor(() -> page.getCurrentView() == page.list);
    }

    /** The remote image that the article's picture row shows. */
    static RetryingImage picture(ArticleScreen screen) throws Exception {
        // Row 3 is an ImagePanel; its private image field holds a RemoteImagePlaceholder whose
        // private remote field is the RetryingImage.
        Field image = ImagePanel.class.getDeclaredField("image");
        Field remote = RemoteImagePlaceholder.class.getDeclaredField("remote");
        image.setAccessible(true);
        remote.setAccessible(true);
        return (RetryingImage) remote.get(image.get(Emu.rows(screen).get(3)));
    }

    /** The article's rows are its title, subtitle and date as these fonts wrap them. */
    static void assertRowsIn(ArticleScreen screen, TextMeasurer... fonts) {
        ArticleInfo a = screen.getArticle();
        String[] texts = {a.getTitle(), a.getSubtitle(), a.getDate()};
        ItemList rows = screen.listView.getModel().items;
        for (int i = 0; i < 3; i++) {
            WrappedText text = new WrappedText(fonts[i], texts[i]);
            // Each row wraps its text 8 px narrower than the screen, so the expected height is
            // measured the same way; the check tells fonts apart only where they wrap to different
            // heights.
            text.setWrapWidth(screen.getWidth2() - 8);
            assertEquals(text.getHeight(), ((PreparedView) rows.get(i)).getHeight2());
        }
    }

    @Test
    public void zoomSwitchesTheArticleToTheLargeFontsAndBack() throws Exception {
        ScreenContext page = openArticle();
        ArticleScreen screen = page.articles;
        assertRowsIn(screen, Assets.fontTitleOnWhite, Assets.fontSubTitleOnWhite, Assets.fontTextOnWhite);
        tap(BottomBar.getInstance().zoomToggle);
        // After one toggle the rows measure as the zoom fonts wrap them; a second toggle brings
        // the normal heights back.
        assertRowsIn(screen, Assets.fontTitleZoom, Assets.fontSubTitleZoom, Assets.fontTextZoom);
        tap(BottomBar.getInstance().zoomToggle);
        assertRowsIn(screen, Assets.fontTitleOnWhite, Assets.fontSubTitleOnWhite, Assets.fontTextOnWhite);
        tap(BottomBar.getInstance().backButton);
        Emu.waitFor(() -> page.getCurrentView() == page.list);
    }

    @Test
    public void shareMailsTheTitleAndLinkAndQuitsOnTheAlertsButton() throws Exception {
        ScreenContext page = openArticle();
        final List<String> calls = new ArrayList<>();
        final boolean[] answer = {false};
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        MIDletContext context = MIDletBridge.getMIDletContext(App.getApp());
        // The proxy records each platformRequest URL and answers it with answer[0], records
        // notifyDestroyed as quit without passing it on, drops destroyMIDletContext, and hands
        // every other call to the real emulator.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, m, args) -> {
                    if (m.getName().equals("platformRequest")) {
                        calls.add((String) args[0]);
                        return answer[0];
                    } else if (m.getName().equals("notifyDestroyed")) {
                        calls.add("quit");
                        return null;
                    } else if (m.getName().equals("destroyMIDletContext")) {
                        return null;
                    }
                    try {
                        return m.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        // Rethrowing the cause lets the real emulator's own exception reach the
                        // caller rather than the reflection wrapper.
                        throw e.getCause();
                    }
                }));
        try {
            // The body is percent-encoded: spaces, commas, new lines and the link's tag.
            String mail = "mailto:someone@somewhere.com?body=Riforma%20dei%20trasporti%20regionali%2C%20via"
                    + "%20libera%20in%20consiglio%0A%0A%3Ca%20href%3Dhttp%3A%2F%2Fwww.news.example%2F2026%2F12"
                    + "%2F17%2Fpolitica%2Friforma-trasporti-regionali.html%3Evai%20all%27%20articolo%3C%2Fa%3E%0A";
            // A host that refuses the request leaves the app as it is.
            tap(BottomBar.getInstance().shareButton);
            assertEquals("[" + mail + "]", calls.toString());
            assertNull(Emu.alert());
            // A host that takes it asks to leave, and the alert's button quits.
            answer[0] = true;
            tap(BottomBar.getInstance().shareButton);
            assertEquals("Stai per uscire dall'applicazione per inviare l'articolo via e-mail.",
                    Emu.alert().getCurrentPanel().getText());
            // Key -5 fires the focused alert button, which quits after the second mail request.
            Emu.key(-5);
            assertEquals("[" + mail + ", " + mail + ", quit]", calls.toString());
            assertNull(Emu.alert());
        } finally {
            // Restoring in finally keeps later tests off the proxy even when an assertion fails.
            MIDletBridge.setMicroEmulator(real);
            // notifyDestroyed also drops the MIDlet's context; the MIDlet lives on for other tests.
            MIDletBridge.registerMIDletContext(context);
        }
        tap(BottomBar.getInstance().backButton);
        Emu.waitFor(() -> page.getCurrentView() == page.list);
    }

    @Test
    public void aFailedArticleDownloadShowsTheErrorAlert() throws Exception {
        int closed;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ScreenContext page = home();
        // useServer points the HTTP proxy properties at that port, so the article request cannot
        // connect.
        Emu.useServer(closed);
        try {
            tapFirstHeadline(page);
        } finally {
            // The proxy is restored before the alert wait because tapFirstHeadline has already
            // waited in idle for the failed download to finish.
            Emu.useServer(Emu.port);
        }
        Emu.waitFor(() -> Emu.alert() != null);
        assertEquals("Impossibile collegarsi alla rete", Emu.alert().getCurrentPanel().getText());
        Emu.key(-5);
        assertNull(Emu.alert());
        // Once the alert is dismissed, the list is still the page's view; the article view never
        // replaced it.
        assertSame(page.list, page.getCurrentView());
    }
}
