/*
 * Loads a photo gallery in the background as a Task. doInBackground fills a Section from the
 * resource URL, caches it and hands it to the gallery's photo screen, which is then displayed.
 * onFinished releases the target screen, and onException also releases it and shows an alert.
 */
package unnamed;

import com.jalrevel.midlet.repubblica.Caches;

/**
 * Task di attesa per il caricamento della gallery, rimuove il layer di waiting.
 * 
 */
final class DownloadTask extends Task {

    private final PhotoGalleryScreen target;
    private final String resourceUrl;

    DownloadTask(PhotoGalleryScreen target, String resourceUrl) {
        this.target = target;
        this.resourceUrl = resourceUrl;
    }

    protected final void onException(Exception e) {
        AppCanvas.getInstance().release(target);
        AppCanvas.getInstance().showAlert(
                new AlertModel(Resources.getString((short) 24), Resources
                        .getString((short) 28), 1, (byte) 11,
                        null));
    }

    protected final void onFinished() {
        AppCanvas.getInstance().release(target);
    }

    protected final Object doInBackground() {
        Section section = new Section();
        PhotoGalleryLoader loader = new PhotoGalleryLoader(resourceUrl);
        loader.load(section);

        // The cache key is the resource URL, so one Section is stored per gallery URL.
        Caches.galleryCache.put(resourceUrl, section);

        // The album is set before display so the photo screen shows the loaded section.
        PhotoGalleryScreen.getPhotoScreen(target)
                .setAlbum(section);
        target.display(PhotoGalleryScreen.getPhotoScreen(target));
        return null;
    }

}
