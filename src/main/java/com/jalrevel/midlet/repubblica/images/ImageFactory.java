package com.jalrevel.midlet.repubblica.images;

import com.jalrevel.midlet.repubblica.Caches;

import unnamed.Bitmap;
import unnamed.RemoteImageModel;
import unnamed.RemoteImagePlaceholder;

/**
 * Article images: one view of the shared remote image, through the articleImageLoader loader.
 */
public final class ImageFactory {

    public static RemoteImagePlaceholder create(RemoteImageModel model, Bitmap placeholder) {
        return Caches.articleImageLoader.getImage(model, placeholder);
    }
}
