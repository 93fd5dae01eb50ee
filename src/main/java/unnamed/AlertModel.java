package unnamed;

/**
 * this serves as messaging object for alerts (also dialogs, small panels). it defines what
 * to display, for how long and with what icon.
 */
public final class AlertModel {

    private Bitmap icon;
    private String title = "";
    private String text = "";
    private int type = 2;
    /**
     * The only constructor overwrites every field, including these defaults.
     */
    private int duration = 11;

    /**
     * messaging object for standard alerts
     */
    public AlertModel(final String title, final String text, final int color, final byte duration, final Bitmap el) {
        this.title = title;
        this.text = text;
        this.duration = duration;
        // The color argument is stored as the type that getType returns.
        this.type = color;
        this.icon = el;
    }

    public final int getType() {
        return type;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final String getText() {
        return text;
    }

    public final int getDuration() {
        return duration;
    }

    /** debug stuff */
    public final String toString() {
        return "MPAlertModel [title=" + title + ", txt=" + text + "]";
    }

}
