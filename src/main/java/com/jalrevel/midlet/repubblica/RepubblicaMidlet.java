/*
 * Starts the application in a fixed order. initApp first registers this instance, then loads the
 * bitmap fonts into shared Assets fields and points TextMeasurer at one of them. Only then does it
 * create the canvas, start it with a splash screen, an alert layer and the home controller, and
 * make it the current display.
 */
package com.jalrevel.midlet.repubblica;

import javax.microedition.lcdui.Display;

import unnamed.App;
import unnamed.Assets;
import unnamed.BitmapFont;
import unnamed.AppCanvas;
import unnamed.HomeController;
import unnamed.AlertLayer;
import unnamed.SplashCanvas;
import unnamed.TextMeasurer;

public class RepubblicaMidlet extends App {

    protected final void initApp() {
        // Set before any font or canvas work, so everything later in this method runs with
        // App.instance already pointing at this MIDlet.
        App.instance = this;

        // Text.mpf is requested several times in this method, and the resulting fields differ only
        // in the colour values passed, for example 0 here and 0xffffffff on the next line.
        Assets.fontText = BitmapFont.getFont("/font/Text.mpf", 0xff000000, 0);
        Assets.fontTextOnWhite = BitmapFont.getFont("/font/Text.mpf", 0xff000000, 0xffffffff);
        Assets.fontTitleOnWhite = BitmapFont.getFont("/font/Title.mpf", 0xff000000, 0xffffffff);
        Assets.fontSubTitleOnWhite = BitmapFont.getFont("/font/SubTitle.mpf", 0xff578a9f, 0xffffffff);

        Assets.fontTextZoom = BitmapFont.getFont("/font/TextZoom.mpf", 0xff000000, 0xffffffff);
        // The same font object is assigned again rather than loaded a second time, so both fields
        // always refer to one instance.
        Assets.fontTextZoomCopy = Assets.fontTextZoom;
        Assets.fontTitleZoom = BitmapFont.getFont("/font/TitleZoom.mpf", 0xff000000, 0xffffffff);
        Assets.fontSubTitleZoom = BitmapFont.getFont("/font/SubTitleZoom.mpf", 0xff578a9f, 0xffffffff);

        BitmapFont.getFont("/font/Text.mpf", 0xff000000, 0);

        Assets.fontSmall = BitmapFont.getFont("/font/Title.mpf", 0xff000000, 0);
        Assets.fontLarge = BitmapFont.getFont("/font/SubTitle.mpf", 0xff578a9f, 0);
        // The heading fields reuse the two fonts loaded just above, so Title.mpf and SubTitle.mpf
        // with third argument 0 serve both roles.
        Assets.fontHeading = Assets.fontSmall;
        Assets.fontSubHeading = Assets.fontLarge;
        Assets.fontTextWhite = BitmapFont.getFont("/font/Text.mpf", 0xffffffff, 0);
        Assets.fontCategory = BitmapFont.getFont("/font/Category.mpf", 0xff578a9f, 0xffcfe3ed);

        BitmapFont.getFont("/font/GenericText.mpf", 0xff000000, 0);

        Assets.fontGeneric = BitmapFont.getFont("/font/GenericText.mpf", 0xff000000, 0);

        Assets.fontGenericWhite = BitmapFont.getFont("/font/GenericText.mpf", 0xffffffff, 0);
        // All three white GenericText fields end up holding the one font loaded on the previous
        // line.
        Assets.fontGenericWhiteAlt = Assets.fontGenericWhite;
        Assets.fontGenericCopy = Assets.fontGenericWhite;

        // The shared measurer works from this font, so text measured through TextMeasurer.current
        // uses GenericText metrics.
        TextMeasurer.current = Assets.fontGenericWhiteAlt;

        // The canvas is created only after every font and the measurer are assigned.
        canvas = AppCanvas.create();

        canvas.start(new SplashCanvas(), new AlertLayer(), HomeController.getInstance());

        // The canvas is shown only after start has been called on it.
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Returns a new one-byte array holding 2 on each call.
     */
    public final byte[] getFormat() {
        return new byte[]{2};
    }
}
