package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Loads the image of a RetryingImage: an HTTP GET of the model's URL as it is, with the loader's
 * timeout. The picture is fitted into the expected size, keeping its proportions. On success the
 * image becomes ready; on failure a retry is scheduled while retries are left.
 */
final class LoadTask extends Task implements CancellableTask, Bitmap {

    private final RetryingImage image;
    private byte[] data;
    private volatile boolean done;

    LoadTask(RetryingImage image) {
	this.image = image;
    }

    protected final Object doInBackground() {
	RetryingImage.setState(image, 1);
	RemoteImageModel model = RetryingImage.getModel(image);
	new HttpClient().get(null, model.getImageUrl(), null, null, null, null, this,
		RetryingImage.getLoader(image).getTimeout());
	Image picture = Image.createImage(data, 0, data.length);
	int width = picture.getWidth();
	int height = picture.getHeight();
	int fitWidth = model.getExpectedWidth();
	int fitHeight = model.getExpectedHeight();
	if (width * fitHeight > height * fitWidth) {
	    fitHeight = height * fitWidth / width;
	} else {
	    fitWidth = width * fitHeight / height;
	}
	if (fitWidth != width || fitHeight != height) {
	    picture = ScaledImage.scale(picture, fitWidth, fitHeight);
	}
	RetryingImage.setDelegate(image, new ImageRegion(picture));
	RetryingImage.setState(image, 2);
	return null;
    }

    /**
     * Keeps the body of a 2xx answer; any other answer fails the load.
     */
    public final void onResponse(HttpConnection connection, InputStream in) {
	try {
	    if (in == null) {
		throw new IOException("Network error " + connection.getResponseCode());
	    }
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    int n;
	    while ((n = in.read(buffer)) != -1) {
		out.write(buffer, 0, n);
	    }
	    data = out.toByteArray();
	} catch (IOException e) {
	    throw new RuntimeException(e.toString());
	}
    }

    protected final void onException(Exception e) {
	RetryingImage.scheduleRetry(image);
    }

    protected final void onFinished() {
	RetryingImage.clearPendingTask(image);
	done = true;
    }

    public final void run() {
	execute();
    }

    public final boolean isDone() {
	return done;
    }
}
