package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * What the application asks of the device: the string table, the order in which locales are
 * tried, and platform requests.
 */
public final class Platform extends ContentProvider {

    private static final Platform instance = new Platform();

    public static Platform getInstance() {
        return instance;
    }

    public static ContentProvider getResourceStore() {
        return instance;
    }

    public byte[] getLocaleOrder() {
        return App.getApp().getFormat();
    }

    public Resources find(String packageName) {
        return "it".equals(packageName) ? new ItalianStrings() : null;
    }

    public String getName() {
        return "it";
    }

    public static boolean platformRequest(String url) throws ConnectionNotFoundException {
        return App.getApp().platformRequest(url);
    }
}
