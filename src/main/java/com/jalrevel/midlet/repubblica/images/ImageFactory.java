package com.jalrevel.midlet.repubblica.images;

import com.jalrevel.midlet.repubblica.Margins;

import unnamed.Bitmap;
import unnamed.RemoteImageModel;
import unnamed.RemoteImagePlaceholder;

/**
 * Article images: one view of the shared remote image, through the titleColor loader.
 */
public final class ImageFactory {

    public static RemoteImagePlaceholder create(RemoteImageModel model, Bitmap placeholder) {
        return Margins.titleColor.getImage(model, placeholder);
    }
}
