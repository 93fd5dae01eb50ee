package unnamed;

import java.util.Vector;

/**
 * Tells every listener of a RetryingImage its state as it is when this task runs.
 */
final class StateNotifyTask extends Task {

    private final RetryingImage image;

    StateNotifyTask(RetryingImage image) {
	this.image = image;
    }

    protected final Object doInBackground() {
	Vector listeners = RetryingImage.getListeners(image);
	for (int i = 0; i < listeners.size(); i++) {
	    RetryingImage.notifyRequester(image, (Bitmap) listeners.elementAt(i));
	}
	return null;
    }
}
