package com.jalrevel.midlet.repubblica;

import unnamed.MenuFactory;
import unnamed.ObjectCache;
import unnamed.ThreadPool;

public final class Margins {

    /**
     * Each factory gets its own ThreadPool and ObjectCache, and no field shares a pool or cache
     * with another.
     */
    public static final MenuFactory mainColor = new MenuFactory(new ThreadPool(2, 1), new ObjectCache(40));
    public static final MenuFactory listColor = new MenuFactory(new ThreadPool(1, 2), new ObjectCache(5));
    public static final MenuFactory titleColor = new MenuFactory(new ThreadPool(1, 6), new ObjectCache(5));
    public static final MenuFactory footerColor = new MenuFactory(new ThreadPool(1, 2), new ObjectCache(5));
    public static final ObjectCache smallMargin = new ObjectCache(15);
    public static final ObjectCache mediumMargin = new ObjectCache(5);
    public static final ObjectCache largeMargin = new ObjectCache(5);
}
