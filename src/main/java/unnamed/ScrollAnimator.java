/*
 * Fling scrolling for an ItemListView. start caps the velocity at maxSpeed and queues run with
 * callSerially. Each run lowers the speed by the time elapsed, moves the list by the distance
 * covered and queues itself again, until the speed reaches zero or the list cannot move. stop then
 * reconfigures the list's range updater with the model's first and last index and the direction.
 * Screen density scales both constants: deceleration is divided by it and maxSpeed multiplied.
 */
package unnamed;

final class ScrollAnimator implements Runnable {
    private final ItemListView target;
    private final float deceleration;
    private final float maxSpeed;
    private float speed;
    private long lastTime;
    
    ScrollAnimator(ItemListView target) {
	this.target = target;
	deceleration = 0.00045f / App.canvas.getDensity();
	maxSpeed = 0.35f * App.canvas.getDensity();
    }

    public void start(float velocity) {
	// initial velocity
	speed = Math.min(velocity, maxSpeed);
	lastTime = System.currentTimeMillis();
	App.canvas.callSerially(this);
	App.canvas.repaint();
    }
    
    public boolean isMoving() {
	return speed > 0f;
    }
    
    public void run() {
	long currentTime = System.currentTimeMillis();
	float dt = currentTime - lastTime;
	lastTime = currentTime;
	// decelerate according to the elapsed time
	float previousSpeed = speed;
	speed -= dt * deceleration;
	// check if speed is greater than minimum
	if (speed <= 0f) {
	    stop();
	} else {
	    // The distance is the average of the old and new speed times dt; for example, speeds 0.30
	    // and 0.29 over 20 ms give (int) 11.8 = 11, halved to 5.
	    int dy = ((int) ((speed + previousSpeed) * dt)) >> 1;
	    if (ItemListView.directionOf(target) == 1) {
		if (!target.consumeOffset(dy)) {
		    stop();
		    return;
		}
	    } else if (!target.advanceOffset(dy)) {
		stop();
		return;
	    }
	    App.canvas.callSerially(this);
	    App.canvas.repaint();
	}
    }
    
    public void stop() {
	speed = 0.0f;
	RangeUpdateTask.configure(ItemListView.rangeUpdaterOf(target), ItemListView.modelOf(target).firstIndex, ItemListView.modelOf(target).lastIndex, ItemListView.directionOf(target));
    }
}
