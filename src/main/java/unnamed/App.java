package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet base. The first startApp sets up the image table and lets the subclass build the
 * application in initApp; later calls show the canvas again.
 */
public abstract class App extends MIDlet {

    public static App instance;

    /** The one canvas, ready before initApp so that code loaded during it can use it. */
    public static AppCanvas canvas;

    public static final ThreadPool threadPool = new ThreadPool();

    protected abstract void initApp();

    public abstract byte[] getFormat();

    public abstract void destroyApp(boolean unconditional);

    public static App getApp() {
        return instance;
    }

    public static String getProperty(String name) {
        return instance.getAppProperty(name);
    }

    protected void startApp() {
        if (canvas == null) {
            instance = this;
            ResourceFactory.init(new ImageTable());
            canvas = AppCanvas.create();
            initApp();
        } else {
            javax.microedition.lcdui.Display.getDisplay(this).setCurrent(canvas);
        }
    }

    protected void pauseApp() {
    }
}
