package unnamed;

/**
 * this serves as messaging object for alerts (also dialogs, small panels). it defines what
 * to display, with which buttons and with what icon.
 */
public final class AlertModel {

    private Bitmap listener;
    private String title = "";
    private String text = "";
    private int type = 2;
    /**
     * The only constructor overwrites every field, including these defaults.
     */
    private int buttons = 11;

    /**
     * messaging object for standard alerts
     */
    public AlertModel(final String title, final String text, final int type, final byte buttons, final Bitmap listener) {
        this.title = title;
        this.text = text;
        this.buttons = buttons;
        this.type = type;
        this.listener = listener;
    }

    public final int getType() {
        return type;
    }

    public final Bitmap getListener() {
        return listener;
    }

    public final String getText() {
        return text;
    }

    public final int getButtons() {
        return buttons;
    }

    /** debug stuff */
    public final String toString() {
        return "MPAlertModel [title=" + title + ", txt=" + text + "]";
    }

}
