/*
 * Classifies the screen once, when the class loads, from the canvas width: a width of 360 or less
 * gives size class 1, and anything wider gives 2.
 */
package com.jalrevel.midlet.repubblica;

import unnamed.AppCanvas;

public final class Layout {

    public static final int screenSizeClass;
    public static final Object domainVersion;

    static {
        int width = AppCanvas.create().getWidth();

        if (width <= 360) {
            screenSizeClass = 1;
        } else {
            screenSizeClass = 2;
        }

        domainVersion = "1";
    }
}
