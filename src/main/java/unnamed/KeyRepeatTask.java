/*
 * Timer task that re-sends one key code to the canvas as a key repeat on each run, unless its
 * KeyRepeater has marked the key released.
 */
package unnamed;

import java.util.TimerTask;

final class KeyRepeatTask extends TimerTask {
    private final KeyRepeater owner;
    private int keyCode;
    
    public KeyRepeatTask(final KeyRepeater owner, final int keyCode) {
        super();
        this.owner = owner;
        this.keyCode = keyCode;
    }
    
    public void run() {
        if (!KeyRepeater.isReleased(owner)) {
            App.canvas.keyRepeated(this.keyCode);
        }
    }
}
