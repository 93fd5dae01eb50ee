package unnamed;

/**
 * Shared static measurers and fonts. Each stays null until assigned, so users such as
 * CarouselView's labels need them set before they are constructed.
 */
public final class Assets {
    public static TextMeasurer measurerA;
    public static TextMeasurer measurerB;
    public static TextMeasurer measurerC;
    public static TextMeasurer measurerD;
    public static TextMeasurer measurerE;
    public static TextMeasurer measurerF;
    public static TextMeasurer measurerG;
    public static TextMeasurer measurerH;
    public static TextMeasurer measurerI;
    public static TextMeasurer measurerJ;
    public static TextMeasurer measurerK;
    public static TextMeasurer measurerL;
    public static TextMeasurer measurerM;
    public static BitmapFont fontSmall;
    public static BitmapFont fontLarge;
    public static TextMeasurer measurerN;
    public static TextMeasurer measurerO;
    public static TextMeasurer measurerP;
}
