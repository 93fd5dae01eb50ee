package unnamed;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The one full-screen canvas. It shows the splash, then the controller's pages, with the waiting
 * message, the alert panels and the on-screen keypad over them, and hands keys and pointer events
 * to whichever of these is on top.
 */
public final class AppCanvas extends Canvas {

    /** The key code that widgets treat as fire. */
    static final int FIRE_KEY = 2147483640;

    private static final long SPLASH_TIME = 1500;

    private static AppCanvas instance;

    public final WaitingLayer progress = new WaitingLayer();

    private SplashCanvas splash;
    private AlertLayer panels;
    private boolean panelsShown;
    private HomeController controller;
    private KeypadScreen overlay;
    private final Vector waiting = new Vector();
    private boolean barFocused;
    private FocusableWidget pointerTarget;

    private AppCanvas() {
        setFullScreenMode(true);
    }

    public static AppCanvas create() {
        if (instance == null) {
            instance = new AppCanvas();
        }
        return instance;
    }

    public static AppCanvas getInstance() {
        return create();
    }

    public static AppCanvas getCanvas() {
        return create();
    }

    /**
     * Shows the splash for a moment, then shows the controller, whose first showing opens the
     * home page.
     */
    public void start(SplashCanvas splash, AlertLayer panels, HomeController controller) {
        this.splash = splash;
        this.panels = panels;
        this.controller = controller;
        controller.layoutChild(new Rect(0, 0, getWidth(), getHeight()));
        controller.onRefresh();
        controller.setFocused(true);
        ThreadPool.schedule(new TimerTask() {
            public void run() {
                callSerially(new Runnable() {
                    public void run() {
                        AppCanvas.this.splash = null;
                        AppCanvas.this.controller.deactivate();
                        repaint();
                    }
                });
            }
        }, SPLASH_TIME);
    }

    public void callSerially(Runnable runnable) {
        Display.getDisplay(App.getApp()).callSerially(runnable);
    }

    public float getScaleX() {
        return getWidth() / 176f;
    }

    public float getScaleY() {
        return getHeight() / 220f;
    }

    public float getDensity() {
        return getScaleX();
    }

    /** Alerts come from worker threads too; the panels are built on the UI thread. */
    public void showAlert(final AlertModel alert) {
        callSerially(new Runnable() {
            public void run() {
                panelsShown = true;
                panels.pushPanel(alert);
                panels.setFocused(true);
                repaint();
            }
        });
    }

    /**
     * An alert is shown; the alert layer posting itself means its last panel is gone; any other
     * owner gets the waiting message until it is released.
     */
    public void post(Object owner) {
        if (owner instanceof AlertModel) {
            showAlert((AlertModel) owner);
        } else if (owner == panels) {
            panelsShown = false;
            panels.setFocused(false);
        } else if (!waiting.contains(owner)) {
            waiting.addElement(owner);
        }
        repaint();
    }

    public void release(Object owner) {
        waiting.removeElement(owner);
        repaint();
    }

    public void addListener(HomeController owner) {
        post(owner);
    }

    public void removeListener(HomeController owner) {
        release(owner);
    }

    public void showOverlay(KeypadScreen keypad) {
        overlay = keypad;
        keypad.slideIn();
        repaint();
    }

    public void removeOverlay(KeypadScreen keypad) {
        if (overlay == keypad) {
            overlay = null;
        }
        repaint();
    }

    /** The keypad's close key. */
    public void onSpecialKey() {
        if (overlay != null) {
            overlay.show();
        }
    }

    protected void paint(Graphics g) {
        if (splash != null) {
            splash.paint(g);
            return;
        }
        if (controller == null) {
            return;
        }
        controller.paintWithOffset(g);
        if (!waiting.isEmpty()) {
            progress.paint(g, getWidth(), getHeight());
        }
        if (panelsShown) {
            ResourceFactory.createShape(panels.getColor(), getWidth(), getHeight()).drawAt(0, 0, g);
            panels.paintWithOffset(g);
        }
        if (overlay != null) {
            overlay.paintWithOffset(g);
        }
    }

    protected void sizeChanged(int w, int h) {
        if (controller != null) {
            controller.layoutChild(new Rect(0, 0, w, h));
        }
    }

    /**
     * Alerts take keys first; then the bar above the page while it is open; then the bottom bar
     * while the right soft key has given it the keys; else the page.
     */
    private FocusableWidget keyTarget() {
        if (panelsShown) {
            return panels;
        }
        if (PageMenuBar.getInstance().isMenuOpen()) {
            return PageMenuBar.getInstance();
        }
        if (barFocused) {
            return BottomBar.getInstance();
        }
        // A tap on the bottom bar took the focus; keys give it back to the page.
        BottomBar.getInstance().setFocused(false);
        controller.getCurrentView().setFocused(true);
        return controller;
    }

    /** Select, and a phone key whose game action is fire, are the widgets' fire key. */
    private int toWidgetKey(int keyCode) {
        // 10 is the on-screen keypad's enter, which is no phone key.
        if (keyCode == -5 || (keyCode > 0 && keyCode != 10 && getGameAction(keyCode) == FIRE)) {
            return FIRE_KEY;
        }
        return keyCode;
    }

    public void keyPressed(int keyCode) {
        if (splash != null || controller == null) {
            return;
        }
        if (!panelsShown && keyCode == -6) {
            controller.toggleMenu();
        } else if (!panelsShown && keyCode == -7) {
            barFocused = !barFocused;
            BottomBar.getInstance().setFocused(barFocused);
            controller.getCurrentView().setFocused(!barFocused);
        } else {
            int key = toWidgetKey(keyCode);
            FocusableWidget target = keyTarget();
            if (target.handleFireKey(key) == 0) {
                target.handleKeyOther(key);
            }
        }
        repaint();
    }

    public void keyRepeated(int keyCode) {
        if (splash == null && controller != null && keyCode != -5) {
            keyTarget().handleKeyOther(keyCode);
            repaint();
        }
    }

    public void keyReleased(int keyCode) {
        if (splash == null && controller != null) {
            keyTarget().handleFireKeyReleased(toWidgetKey(keyCode));
            repaint();
        }
    }

    protected void pointerPressed(int x, int y) {
        if (splash != null || controller == null) {
            return;
        }
        if (overlay != null && overlay.handlePointerPress(x, y) != 0) {
            pointerTarget = null;
        } else {
            pointerTarget = panelsShown ? (FocusableWidget) panels : controller;
            pointerTarget.handlePointerPress(x, y);
        }
        repaint();
    }

    protected void pointerDragged(int x, int y) {
        if (pointerTarget != null) {
            pointerTarget.handlePointerDrag(x, y);
        } else if (overlay != null) {
            overlay.handlePointerDrag(x, y);
        }
        repaint();
    }

    protected void pointerReleased(int x, int y) {
        if (pointerTarget != null) {
            pointerTarget.handlePointerRelease(x, y);
        } else if (overlay != null) {
            overlay.handlePointerRelease(x, y);
        }
        pointerTarget = null;
        repaint();
    }
}
