package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;

public class UpdateTest {

    /** What the MIDlet asked of the emulator: "open <url>" and "quit". */
    private final List<String> calls = new Vector<>();
    /**
     * Port of the server started by the latest check; the log test uses it to find that server's
     * log file.
     */
    private int serverPort;

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
        // Let HomeController's own check against the default stand-in end before the tests move
        // the proxy.
        final Field f = HomeController.class.getDeclaredField("updateLoader");
        f.setAccessible(true);
        // The field stays null until the home controller starts its loader, so it is polled before
        // the join; join gives up after 20 s without failing.
        Emu.waitFor(() -> f.get(HomeController.getInstance()) != null);
        ((Thread) f.get(HomeController.getInstance())).join(20000);
    }

    /**
     * Reads the canvas's private alert layer by reflection, because the tests need its current
     * panel and its tabs.
     */
    static AlertLayer panels() throws Exception {
        Field f = AppCanvas.class.getDeclaredField("panels");
        f.setAccessible(true);
        return (AlertLayer) f.get(AppCanvas.getCanvas());
    }

    /** Answers the update check from a copy of the stand-in data with this update.txt. */
    private AlertLayer check(String... update) throws Exception {
        Path dir = Files.createTempDirectory("update");
        Path src = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(src)) {
            // Files.walk yields src itself first, which skip(1) drops; parents come before their
            // contents, so each copy's target folder already exists.
            for (Path p : files.skip(1).collect(Collectors.toList())) {
                Files.copy(p, dir.resolve(src.relativize(p).toString()));
            }
        }
        // One key=value per line, which the server splits at the first '=' and trims.
        Files.write(dir.resolve("update.txt"), String.join("\n", update).getBytes(StandardCharsets.UTF_8));
        serverPort = Emu.startServer(dir.toString());
        Emu.useServer(serverPort);
        try {
            UpdateLoader loader = new UpdateLoader("http://news.example/Updater/midletUpdate.htm");
            loader.start();
            loader.join(20000);
            Emu.ui(() -> { }); // the alert is put up on the UI thread
        } finally {
            // In finally, so later tests go back to the default server at Emu.port even if the
            // check throws.
            Emu.useServer(Emu.port);
        }
        return panels();
    }

    /** Presses the alert tab of this depth as a user taps it; returns what the emulator was asked. */
    private List<String> press(AlertLayer panels, int depth) throws Exception {
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        MIDletContext context = MIDletBridge.getMIDletContext(App.getApp());
        // Only the calls that would open a browser or end the MIDlet are intercepted; every other
        // method goes to the real emulator.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        // Returning false tells the MIDlet that it need not exit before the
                        // request is served.
                        case "platformRequest": calls.add("open " + args[0]); return false;
                        case "notifyDestroyed": calls.add("quit"); return null;
                        // Swallowed so the test's MIDlet context is not torn down.
                        case "destroyMIDletContext": return null;
                    }
                    try {
                        return m.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the real emulator's own exception rather than the reflection
                        // wrapper.
                        throw e.getCause();
                    }
                }));
        try {
            for (LayeredSprite tab : panels.getTabs()) {
                // Depth picks the button: these tests use 4 for a lone message button, 1 for yes,
                // and 2 for no or decline.
                if (tab.getDepth() == depth) {
                    Emu.tap(tab.getX() + tab.getWidth2() / 2, tab.getY() + tab.getHeight2() / 2);
                }
            }
        } finally {
            MIDletBridge.setMicroEmulator(real);
            // notifyDestroyed also drops the MIDlet's context; the MIDlet lives on for other tests.
            MIDletBridge.registerMIDletContext(context);
        }
        assertNull("the alert closes", panels.getCurrentPanel());
        // JUnit makes a new instance for each test, so calls starts empty in each one and collects
        // across that test's presses.
        return calls;
    }

    @Test
    public void sameVersionShowsNoAlertAndSendsTheAppsData() throws Exception {
        // 1.1 is not below the server's 1.1 and there is no message, so the reply is no_update and
        // no panel is shown.
        assertNull(check("version=1.1", "url=http://news.example/download/news.jad").getCurrentPanel());
        // The stand-in logs each request after answering it.
        final Path file = Paths.get("target/stub-" + serverPort + ".log");
        Emu.waitFor(() -> new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains("midletUpdate.htm"));
        String log = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        for (String sent : new String[] {"application=NewsReader", "version=1.1", "build=", "agent=",
                "applicationLocale=it"}) {
            assertTrue(sent + " in " + log, log.contains(sent));
        }
        // microedition.locale is null under MicroEmulator: no language is sent.
        assertTrue(log, !log.contains("language="));
    }

    @Test
    public void messageShowsItsTextWithTheIconOfItsTypeAndOneButton() throws Exception {
        AlertLayer panels = check("version=1.1", "message=Servizio sospeso", "messageType=error");
        AlertModel alert = panels.getCurrentPanel();
        assertEquals("Servizio sospeso", alert.getText());
        assertEquals(1, alert.getType()); // the error icon
        assertEquals(1, panels.getTabs().length);
        // The single button only closes the alert and asks nothing of the emulator.
        assertEquals("[]", press(panels, 4).toString());
    }

    @Test
    public void offeredUpdateOpensItsUrlOnYesAndNothingOnNo() throws Exception {
        String[] update = {"version=1.2", "url=http://news.example/download/news.jad", "blocking=false",
            "message=Nuova versione", "messageType=info"};
        AlertLayer panels = check(update);
        assertEquals("Nuova versione", panels.getCurrentPanel().getText());
        assertEquals(2, panels.getTabs().length);
        assertEquals("[]", press(panels, 2).toString());
        // A second check is needed because the first press closed the alert; calls is still empty
        // after the no press, so it holds only this open.
        assertEquals("[open http://news.example/download/news.jad]", press(check(update), 1).toString());
    }

    @Test
    public void blockingUpdateDeclinedQuits() throws Exception {
        AlertLayer panels = check("version=1.2", "url=http://news.example/download/news.jad", "blocking=true",
                "message=Aggiornare", "messageType=warning");
        // Declining a blocking update ends the app, recorded as quit, and opens no URL.
        assertEquals("[quit]", press(panels, 2).toString());
    }

    private static UpdateResponse parse(String xml) {
        UpdateResponse r = new UpdateResponse();
        // parse reads the stream itself and records failures in status instead of throwing, which
        // is why cut XML is tested as a plain input.
        r.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return r;
    }

    @Test
    public void replyRules() {
        // Unknown empty children are passed over.
        UpdateResponse r = parse("<updater_response><result val=\"yes_update\"/><control val=\"1\"/>"
                + "<extra val=\"x\"></extra><message val=\"m\"/><messageType val=\"info\"/>"
                + "<url val=\"http://u.example/a.jad\"/><blocking val=\"true\"/></updater_response>");
        assertEquals(2, r.status);
        assertEquals("m", r.message);
        assertEquals(7, r.messageType);
        assertEquals("http://u.example/a.jad", r.url);
        assertTrue(r.blocking);
        assertEquals(6, parse("<updater_response><result val=\"message\"/><messageType val=\"warning\"/>"
                + "</updater_response>").messageType);
        // Unknown result, missing attribute, unknown child with content, cut reply: status 4, defaults.
        for (String bad : new String[] {
            "<updater_response><url val=\"u\"/><result val=\"maybe\"/></updater_response>",
            "<updater_response><result/></updater_response>",
            "<updater_response><result val=\"no_update\"/><blocking/></updater_response>",
            "<updater_response><result val=\"yes_update\"/><extra>x</extra><url val=\"u\"/></updater_response>",
            "<updater_response><url val=\"u\"/><result val="}) {
            r = parse(bad);
            assertEquals(bad, 4, r.status);
            // The url falls back to the empty string, even in the cases where a url child came
            // before the bad part.
            assertEquals("", r.url);
        }
    }
}
