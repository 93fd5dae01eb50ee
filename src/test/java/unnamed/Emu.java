package unnamed;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Test fixture: starts the news-server stand-in and the MIDlet in MicroEmulator without a window,
 * once per test JVM, and drives the canvas as a user would.
 */
final class Emu {

    static int port;
    private static Process server;

    /** What the start showed: the splash at first, then the page that the splash handed over to. */
    static boolean splashFirst;
    static ScreenContext firstPage;

    interface Check {
        boolean ok() throws Exception;
    }

    static synchronized void start() throws Exception {
        if (App.canvas != null) {
            return;
        }
        port = startServer("stubs/data");
        useServer(port);
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "com.jalrevel.midlet.repubblica.RepubblicaMidlet"});
        waitFor(new Check() {
            public boolean ok() {
                return App.canvas != null && App.canvas.isShown();
            }
        });
        final java.lang.reflect.Field splash = AppCanvas.class.getDeclaredField("splash");
        splash.setAccessible(true);
        splashFirst = splash.get(App.canvas) != null;
        waitFor(() -> splash.get(App.canvas) == null
                && HomeController.getInstance().getCurrentView() instanceof ScreenContext);
        firstPage = page();
    }

    /** Starts a stand-in server on a free port over the given data folder. */
    static int startServer(String dataDir) throws Exception {
        int p;
        try (ServerSocket s = new ServerSocket(0)) {
            p = s.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process process = new ProcessBuilder(java, "stubs/NewsServer.java", String.valueOf(p), dataDir)
                .redirectErrorStream(true).redirectOutput(new File("target/stub-" + p + ".log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                process.destroy();
            }
        });
        if (server == null) {
            server = process;
        }
        final int fp = p;
        waitFor(new Check() {
            public boolean ok() {
                try (Socket s = new Socket("127.0.0.1", fp)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        return p;
    }

    static void useServer(int p) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(p));
    }

    static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Runs on the UI thread and waits for it. */
    static void ui(final Runnable r) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final boolean[] done = new boolean[1];
        final Display display = Display.getDisplay(App.getApp());
        display.callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                // Done once what r queued on the UI thread (an alert, say) has run too.
                display.callSerially(new Runnable() {
                    public void run() {
                        synchronized (done) {
                            done[0] = true;
                            done.notifyAll();
                        }
                    }
                });
            }
        });
        synchronized (done) {
            while (!done[0]) {
                done.wait(20000);
            }
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    static void key(final int code) throws Exception {
        ui(new Runnable() {
            public void run() {
                App.canvas.keyPressed(code);
                App.canvas.keyReleased(code);
            }
        });
    }

    static void tap(final int x, final int y) throws Exception {
        ui(new Runnable() {
            public void run() {
                App.canvas.pointerPressed(x, y);
                App.canvas.pointerReleased(x, y);
            }
        });
    }

    /** The page HomeController shows. */
    static ScreenContext page() {
        return (ScreenContext) HomeController.getInstance().getCurrentView();
    }

    /** The rows of the list the page shows once it is filled. */
    static ItemList rows(final ListScreenBase screen) throws Exception {
        waitFor(new Check() {
            public boolean ok() {
                return screen.listView.getModel().items.size() > 0;
            }
        });
        screen(); // laid out once painted, so keys find the rows on screen
        return screen.listView.getModel().items;
    }

    /** Paints the canvas into an image, as the screen would show it. */
    static Image screen() throws Exception {
        final Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
        ui(new Runnable() {
            public void run() {
                Graphics g = image.getGraphics();
                App.canvas.paint(g);
            }
        });
        return image;
    }

    /**
     * The alert layer while an alert is shown, else null. An alert shown from a pool thread counts
     * once it is built and has the keys.
     */
    static AlertLayer alert() throws Exception {
        java.lang.reflect.Field shown = AppCanvas.class.getDeclaredField("panelsShown");
        java.lang.reflect.Field panels = AppCanvas.class.getDeclaredField("panels");
        shown.setAccessible(true);
        panels.setAccessible(true);
        AlertLayer layer = (AlertLayer) panels.get(App.canvas);
        return shown.getBoolean(App.canvas) && layer.isFocused() ? layer : null;
    }

    /** Waits until no download holds the waiting layer. */
    static void idle() throws Exception {
        java.lang.reflect.Field f = AppCanvas.class.getDeclaredField("waiting");
        f.setAccessible(true);
        final java.util.Vector waiting = (java.util.Vector) f.get(App.canvas);
        waitFor(new Check() {
            public boolean ok() {
                return waiting.isEmpty();
            }
        });
    }

    /** The message the bottom bar shows (its title or counter text). */
    static String barText() throws Exception {
        java.lang.reflect.Field box = BottomBar.class.getDeclaredField("messageBox");
        java.lang.reflect.Field content = WrappedText.class.getDeclaredField("content");
        box.setAccessible(true);
        content.setAccessible(true);
        return ((TextLines) content.get(box.get(BottomBar.getInstance()))).getText();
    }

    /** Opens a page of this class through HomeController; waits until its list is loaded and shown. */
    static ScreenContext open(Runnable opener, final Class<?> type) throws Exception {
        waitFor(() -> HomeController.getInstance().getCurrentView() instanceof ScreenContext);
        ui(opener);
        idle();
        ui(() -> { });
        waitFor(() -> HomeController.getInstance().getCurrentView().getClass() == type
                && page().getCurrentView() == page().list);
        rows(page().list);
        return page();
    }

    /** Presses a key this many times, then paints. */
    static void keys(int code, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            key(code);
        }
        screen();
    }
}
