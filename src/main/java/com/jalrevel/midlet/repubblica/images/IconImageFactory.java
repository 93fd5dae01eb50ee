package com.jalrevel.midlet.repubblica.images;

import com.jalrevel.midlet.repubblica.Caches;

import unnamed.Bitmap;
import unnamed.RemoteImageModel;
import unnamed.RemoteImagePlaceholder;

/**
 * Thumbnails: one view of the shared remote image, through the thumbnailLoader loader.
 */
public final class IconImageFactory {

    public static RemoteImagePlaceholder create(RemoteImageModel model, Bitmap placeholder) {
        return Caches.thumbnailLoader.getImage(model, placeholder);
    }
}
