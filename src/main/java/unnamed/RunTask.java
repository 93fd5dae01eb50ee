/*
 * Timer task that marks a ScrollIndicator as hiding, queues the indicator to run serially on the
 * canvas, and asks for a repaint.
 */
package unnamed;

import java.util.TimerTask;

final class RunTask extends TimerTask {
    private final ScrollIndicator target;
    
    RunTask(ScrollIndicator target) {
	this.target = target;
    }
    
    public void run() {
	ScrollIndicator.markHiding(target);
	App.canvas.callSerially(target);
	App.canvas.repaint();
    }
}
