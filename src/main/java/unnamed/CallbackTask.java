/*
 * Timer task that checks its DrawHelper owner when it runs. Only if DrawHelper.isEnabled reports
 * false for that owner does it call DrawHelper.tickOf, then the callback's onDone when a callback
 * was supplied.
 */
package unnamed;

import java.util.TimerTask;

final class CallbackTask extends TimerTask {

    private final Bitmap callback;
    private final DrawHelper owner;

    CallbackTask(DrawHelper owner, Bitmap callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void run() {
        if (!DrawHelper.isEnabled(owner)) {
            DrawHelper.tickOf(owner);

            if (callback != null) {
                callback.onDone();
            }
        }

    }
}
