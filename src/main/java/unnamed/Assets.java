/*
 * Global set of shared fonts held in public static fields: two are BitmapFont and the rest are
 * TextMeasurer. Nothing here assigns them, so each stays null until assigned, and every reader
 * shares the same instance.
 */
package unnamed;

public final class Assets {
    public static TextMeasurer fontText;
    public static TextMeasurer fontTextOnWhite;
    public static TextMeasurer fontTitleOnWhite;
    public static TextMeasurer fontSubTitleOnWhite;
    public static TextMeasurer fontTextZoom;
    public static TextMeasurer fontTextZoomCopy;
    public static TextMeasurer fontTitleZoom;
    public static TextMeasurer fontSubTitleZoom;
    public static TextMeasurer fontHeading;
    public static TextMeasurer fontSubHeading;
    public static TextMeasurer fontTextWhite;
    public static TextMeasurer fontCategory;
    public static TextMeasurer fontGeneric;
    public static BitmapFont fontSmall;
    public static BitmapFont fontLarge;
    public static TextMeasurer fontGenericWhite;
    public static TextMeasurer fontGenericWhiteAlt;
    public static TextMeasurer fontGenericCopy;
}
