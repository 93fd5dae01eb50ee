/*
 * Holds the program's shared image loaders and object caches as static finals, made once when the
 * class is first used; each loader pairs its own ThreadPool with its own ObjectCache.
 */
package com.jalrevel.midlet.repubblica;

import unnamed.MenuFactory;
import unnamed.ObjectCache;
import unnamed.ThreadPool;

public final class Caches {

    /**
     * IconImageFactory.create fetches its thumbnails through this loader.
     */
    public static final MenuFactory thumbnailLoader = new MenuFactory(new ThreadPool(2, 1), new ObjectCache(40));
    public static final MenuFactory listColor = new MenuFactory(new ThreadPool(1, 2), new ObjectCache(5));
    /**
     * ImageFactory.create fetches article images through this loader.
     */
    public static final MenuFactory articleImageLoader = new MenuFactory(new ThreadPool(1, 6), new ObjectCache(5));
    public static final MenuFactory photoLoader = new MenuFactory(new ThreadPool(1, 2), new ObjectCache(5));
    public static final ObjectCache contentCache = new ObjectCache(15);
    public static final ObjectCache screenCache = new ObjectCache(5);
    public static final ObjectCache galleryCache = new ObjectCache(5);
}
