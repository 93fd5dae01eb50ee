package com.jalrevel.midlet.repubblica.images;

import com.jalrevel.midlet.repubblica.Margins;

import unnamed.Bitmap;
import unnamed.RemoteImageModel;
import unnamed.RemoteImagePlaceholder;

/**
 * Thumbnails: one view of the shared remote image, through the mainColor loader.
 */
public final class IconImageFactory {

    public static RemoteImagePlaceholder create(RemoteImageModel model, Bitmap placeholder) {
        return Margins.mainColor.getImage(model, placeholder);
    }
}
