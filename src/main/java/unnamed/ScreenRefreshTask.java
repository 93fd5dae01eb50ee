/*
 * Refreshes a screen in the background as a Task: doInBackground caches the screen under its
 * service key and then calls refresh. The screen is released when the task finishes, and on an
 * exception it is released and an alert is shown.
 */
package unnamed;

import com.jalrevel.midlet.repubblica.Caches;

/**
 * Task di attesa per il caricamento della sezioni, rimuove il layer di waiting.
 */
final class ScreenRefreshTask extends Task {

    private final ScreenContext screen;

    ScreenRefreshTask(ScreenContext father) {
        this.screen = father;
    }

    protected final void onException(Exception e) {
        AppCanvas.getInstance().release(screen);
        AppCanvas.getInstance().showAlert(
                new AlertModel(Resources.getString((short) 24), Resources
                        .getString((short) 23), 1, (byte) 11, null));
    }

    protected final void onFinished() {
        AppCanvas.getInstance().release(screen);
    }

    protected final Object doInBackground() {
        Caches.screenCache.put(ScreenContext.getService(screen), screen);
        screen.refresh();
        return null;
    }

}
