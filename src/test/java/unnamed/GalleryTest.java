/*
 * Exercises the photo gallery in the running app: paging the carousel of galleries, opening one
 * into the photo viewer, and the alert when a gallery has no link or can't be fetched. It also
 * checks the shared image loader's single download and its growing retry delays. Tests reach pages
 * through HomeController and press the bottom bar's sprites by tapping their centres. They check
 * results in the bar text, in screen pixels of known colours, and in the request log the test
 * server writes per port. Helpers poll conditions instead of sleeping, and one test points the app
 * at a port where nothing answers, then back.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalrevel.midlet.repubblica.Caches;
import com.jalrevel.midlet.repubblica.images.IconImageFactory;

public class GalleryTest {

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    /** Opens the gallery page and waits for its feed; returns the carousel. */
    static CarouselView gallery() throws Exception {
        // The gallery is opened from the home page, so the first page must be up and its load
        // over.
        Emu.waitFor(() -> HomeController.getInstance().getCurrentView() instanceof ScreenContext);
        Emu.idle();
        Emu.ui(() -> HomeController.getInstance().showPhotoGallery());
        Emu.waitFor(() -> HomeController.getInstance().getCurrentView() instanceof PhotoGalleryScreen);
        Emu.idle();
        // Row 2 of the gallery page's list is the carousel.
        return (CarouselView) Emu.rows(Emu.page().list).get(2);
    }

    /** Taps a bottom-bar button, as the user does. */
    static void fire(LayeredSprite button) throws Exception {
        // The idle after the tap lets the screen settle before the test reads the bar or pixels.
        Emu.tap(button.getX() + button.getWidth2() / 2, button.getY() + button.getHeight2() / 2);
        Emu.idle();
    }

    static boolean shows(int rgb) throws Exception {
        Image screen = Emu.screen();
        int w = screen.getWidth(), h = screen.getHeight();
        int[] px = new int[w * h];
        screen.getRGB(px, 0, w, 0, 0, w, h);
        // Masks off the alpha byte so rgb is compared as 0xRRGGBB; true if any pixel on screen has
        // that colour.
        return java.util.Arrays.stream(px).anyMatch(p -> (p & 0xffffff) == rgb);
    }

    /** Waits for the alert to be on show, then closes it with the select key; returns its text. */
    static String closeAlert() throws Exception {
        // A non-zero width means the alert has been laid out, not just created.
        Emu.waitFor(() -> Emu.alert() != null && Emu.alert().getWidth() > 0);
        String text = Emu.alert().getCurrentPanel().getText();
        Emu.key(-5);
        assertNull(Emu.alert());
        return text;
    }

    static int pixel(int x, int y) throws Exception {
        int[] px = new int[1];
        Emu.screen().getRGB(px, 0, 1, x, y, 1, 1);
        // Reads one screen pixel and drops its alpha.
        return px[0] & 0xffffff;
    }

    static void at(int x, int y, int rgb) throws Exception {
        // Polls until the pixel has the colour, which covers images that arrive later.
        Emu.waitFor(() -> pixel(x, y) == rgb);
    }

    static int requests(String path) throws Exception {
        // Counts the lines in this port's server log that contain path, i.e. how many times it was
        // requested.
        return (int) Files.lines(Paths.get("target/stub-" + Emu.port + ".log")).filter(l -> l.contains(path)).count();
    }

    @Test
    public void galleryPagesThroughItsGalleriesBothWays() throws Exception {
        CarouselView carousel = gallery();
        BottomBar bar = BottomBar.getInstance();
        assertEquals("Gallery\n1 di 4", Emu.barText());
        // The thumbnail arrives and is drawn; its listener must not end the MIDlet.
        Emu.waitFor(() -> shows(0x16a085));
        assertTrue(App.canvas.isShown());
        fire(bar.nextButton);
        assertEquals("Gallery\n2 di 4", Emu.barText());
        assertEquals("Foto di Silvia Orlandi", carousel.getCurrentEntry().getAuthor());
        Emu.waitFor(() -> shows(0x7f8c8d));
        // Previous wraps: from 2 the first press gives 1, the second 4 of 4.
        fire(bar.previousButton);
        fire(bar.previousButton);
        assertEquals("Gallery\n4 di 4", Emu.barText());
        // The last gallery has no link.
        fire(bar.openButton);
        assertEquals("Gallery non disponibile", closeAlert());
        // Next from 4 wraps back to 1 of 4.
        fire(bar.nextButton);
        assertEquals("Gallery\n1 di 4", Emu.barText());
    }

    @Test
    public void galleryOpensIntoTheViewer() throws Exception {
        gallery();
        BottomBar bar = BottomBar.getInstance();
        fire(bar.openButton);
        Emu.waitFor(() -> Emu.page().getCurrentView() instanceof PhotoViewer);
        PhotoViewer viewer = (PhotoViewer) Emu.page().getCurrentView();
        // The viewer's centre, and a point 5 px above the back button where a shown caption draws.
        int cx = viewer.getX() + viewer.getWidth() / 2, cy = viewer.getY() + viewer.getHeight() / 2;
        int bottom = bar.backButton.getY() - 5;
        assertEquals("Foto\n1 di 3", Emu.barText());
        at(cx, cy, 0x8e44ad);
        // Caption shown over the bottom, then hidden.
        assertEquals(0, pixel(1, bottom));
        fire(bar.captionButton);
        assertTrue(pixel(1, bottom) != 0);
        fire(bar.captionButton);
        at(1, bottom, 0);
        fire(bar.nextButton);
        assertEquals("Foto\n2 di 3", Emu.barText());
        at(cx, cy, 0x16a085);
        // The next photo was preloaded and is kept for the viewer.
        RemoteImageModel next = new RemoteImageModel("http://img.example/photo/1-3.png",
                viewer.getWidth() - 10, viewer.getHeight() - 30, 11);
        next.useLowQuality();
        // Built with the same URL, size and quality as the viewer's request, the model finds the
        // entry the viewer preloaded.
        RetryingImage preloaded = Caches.photoLoader.getCached(next);
        // State 2 is the same state remoteImageIsLoadedOnceForAllItsViews waits for once an image
        // is in.
        Emu.waitFor(() -> preloaded.getState() == 2);
        assertTrue(RetryingImage.getRequesters(preloaded).contains(viewer));
        // This photo has no caption: its toggle does nothing.
        fire(bar.captionButton);
        assertEquals(0, pixel(1, bottom));
        // From 2 of 3, two presses go to 3 and then wrap to 1; previous then wraps back to 3.
        fire(bar.nextButton);
        fire(bar.nextButton);
        assertEquals("Foto\n1 di 3", Emu.barText());
        fire(bar.previousButton);
        assertEquals("Foto\n3 di 3", Emu.barText());
        at(cx, cy, 0x7f8c8d);
        // Back leaves the viewer for the gallery list, which is again at its first gallery.
        fire(bar.backButton);
        Emu.waitFor(() -> Emu.page().getCurrentView() instanceof GalleryScreen);
        assertEquals("Gallery\n1 di 4", Emu.barText());
    }

    @Test
    public void galleryThatCannotBeFetchedShowsTheError() throws Exception {
        gallery();
        BottomBar bar = BottomBar.getInstance();
        // The thumbnails are in before the network goes.
        Emu.waitFor(() -> shows(0x16a085));
        // Both thumbnails are in before the server is switched.
        fire(bar.nextButton);
        Emu.waitFor(() -> shows(0x7f8c8d));
        Emu.useServer(1); // nothing answers there
        // The finally restores the working port even if the tap throws, so later tests reach the
        // server.
        try {
            fire(bar.openButton);
        } finally {
            Emu.useServer(Emu.port);
        }
        // The alert shows the app's resource string 28, and the gallery page stays current.
        assertEquals(Resources.getString((short) 28), closeAlert());
        assertTrue(Emu.page().getCurrentView() instanceof GalleryScreen);
    }

    @Test
    public void remoteImageIsLoadedOnceForAllItsViews() throws Exception {
        RemoteImageModel model = new RemoteImageModel("http://img.example/photo/3-1.png", 40, 40);
        // Two placeholders share one model; before the load, each has the 1x1 placeholder's width.
        RemoteImagePlaceholder first = IconImageFactory.create(model, ResourceFactory.createSolid(1, 1));
        RemoteImagePlaceholder second = IconImageFactory.create(model, ResourceFactory.createSolid(1, 1));
        assertEquals(1, first.getWidth2());
        first.addRequester(this);
        second.addRequester(this);
        // Waiting on both checks that the load reaches the second view as well.
        Emu.waitFor(() -> first.getState() == 2 && second.getWidth2() == 40);
        // Fitted into 40x40 keeping its 4:3 shape, and drawn in place of the placeholder.
        assertEquals(30, first.getHeight2());
        assertEquals(0x2980b9, first.getPixel(20, 15) & 0xffffff);
        // Waits until the log holds the request, then checks it is there once, not once per view.
        Emu.waitFor(() -> requests("/photo/3-1.png") > 0);
        assertEquals(1, requests("/photo/3-1.png"));
        // Undoes the addRequester above.
        first.removeRequester(this);
    }

    @Test
    public void failedImageRetriesWithGrowingDelayThenShowsTheBackup() throws Exception {
        // The loader is built here, so its retry interval can be changed without touching the
        // app's shared loader.
        MenuFactory loader = new MenuFactory(new ThreadPool(1, 2), new ObjectCache(5));
        Field interval = MenuFactory.class.getDeclaredField("interval");
        interval.setAccessible(true);
        // Sets the private first retry delay to 20 ms; each retry doubles it, as the 620 ms check
        // relies on.
        interval.setInt(loader, 20);
        RemoteImagePlaceholder view = loader.getImage(
                new RemoteImageModel("http://img.example/photo/missing.png", 40, 40), ResourceFactory.createSolid(1, 1));
        // The backup is 7 wide and the loading image 3 wide, so the widths recorded in seen tell
        // which one was shown.
        view.setBackup(ResourceFactory.createShape(0xff123456, 7, 5));
        view.setLoading(ResourceFactory.createShape(0xff654321, 3, 3));
        Vector<String> seen = new Vector<>();
        view.addListener(new Bitmap() {
            public void stateChanged(Bitmap source, int state) {
                // Records each state change as state:width, the width being what the view then
                // shows.
                seen.add(state + ":" + source.getWidth2());
            }
        });
        long start = System.currentTimeMillis();
        view.addRequester(this);
        Emu.waitFor(() -> view.getState() == 3);
        // One load and five retries after 20, 40, 80, 160 and 320 ms.
        assertTrue(System.currentTimeMillis() - start >= 620);
        // One load plus five retries make six requests.
        Emu.waitFor(() -> requests("/photo/missing.png") == 6);
        Emu.waitFor(() -> seen.contains("3:7"));
        // The loading image, 3 wide, was shown at some point, and the backup, 7 wide, remains at
        // the end.
        assertTrue(seen.toString(), seen.contains("4:3"));
        assertEquals(7, view.getWidth2());
        // Drops this test as a requester, as remoteImageIsLoadedOnceForAllItsViews does.
        view.removeRequester(this);
    }
}
