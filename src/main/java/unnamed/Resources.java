/*
 * Loads the localized string table once, in a static initializer, by walking the platform's locale
 * order until a resource set is found. Code 0 tries the configured default language, 1 the
 * device's microedition.locale, and 2 the store's own name. getString reads by index shifted by 42
 * and returns an empty string for null entries. getLocale returns the LocaleInfo for the chosen
 * name, which is also handed to TextTable.
 */
package unnamed;

import java.util.Enumeration;

public abstract class Resources
{
	
	public static LocaleInfo getLocale()
    {
        return locale;
    }

    public static final String getString(short stringIndex)
    {
    	String value;

        // Index -18 reads slot 24.
        if((value = Resources.strings[stringIndex + Resources.offset]) == null)
        	value = "";

        return value;
    }

    /**
     * Static initializers run in textual order, so this field must stay above the static block
     * that reads it.
     */
    private static String defaultLanguage = ConfigValues.get(2);

    static 
    {
        Resources resources = null;
        String localeName = null;
        Resources.resourceStore = Platform.getResourceStore();
        byte localeOrder[] = Platform.getInstance().getLocaleOrder();
        // Stops at the first locale step that yields a resource set.
        for(int i = 0; i < localeOrder.length && resources == null; i++)
        {
            if(localeOrder[i] == 0)
            {
                localeName = Resources.defaultLanguage;
                resources = Resources.resourceStore.find(localeName);
                continue;
            }
            if(localeOrder[i] == 1)
            {
                // "en-US" becomes "en_US". If that is not a table key, the first key found in
                // Hashtable order that starts with "en" and exists in the store is used, or null
                // if none does.
                String loc = System.getProperty("microedition.locale").replace('-', '_');
                if(!Locales.table.containsKey(loc))
                {
                    loc = loc.substring(0, 2).toLowerCase();
                    if(loc.length() < 5)
                    {
                        String prefix = loc.substring(0, 2).toLowerCase();
                        loc = null;
                        Enumeration e = Locales.table.keys();
                        do
                        {
                            if(!e.hasMoreElements())
                                break;
                            String key = (String)e.nextElement();
                            if(key.toLowerCase().startsWith(prefix) && Resources.resourceStore.find(key) != null)
                            {
                                loc = key;
                                break;
                            }
                        } while(true);
                    }
                }
                localeName = loc;
                resources = Resources.resourceStore.find(localeName);
                continue;
            }
            if(localeOrder[i] == 2)
            {
                localeName = Resources.resourceStore.getName();
                resources = Resources.resourceStore.find(localeName);
            }
        }

        Resources.strings = resources.loadStrings();
        Resources.offset = 42;
        Resources.locale = (LocaleInfo)Locales.table.get(localeName);
        TextTable.setLocale(Resources.locale);
    }

    protected abstract String[] loadStrings();

    private static String strings[];
    private static int offset;
    private static LocaleInfo locale;
    private static ContentProvider resourceStore;

}
