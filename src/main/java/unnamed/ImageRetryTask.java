package unnamed;

import java.util.TimerTask;

/**
 * The retry timer of a RetryingImage: when the delay is over, the image is loaded again.
 */
final class ImageRetryTask extends TimerTask {

    private final RetryingImage image;

    ImageRetryTask(RetryingImage image) {
	this.image = image;
    }

    public final void run() {
	RetryingImage.clearRetryTimer(image);
	RetryingImage.startLoad(image);
    }
}
