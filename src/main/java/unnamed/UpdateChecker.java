package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;

public final class UpdateChecker
    implements Bitmap
{

    /**
     * Reads "YYYY-MM-DDThh:mm:ss" by fixed positions and ignores anything after the seconds. Null
     * or malformed input returns a fresh DateHelper instead of throwing.
     */
    public static DateHelper parseDate( String s )
    {
        DateHelper datehelper = null;
        try
        {
            datehelper = new DateHelper();
            String s1 = s.substring( 0, s.indexOf( "T" ) );
            s = s.substring( s.indexOf( "T" ) + 1, s.length() );
            datehelper.setCalendarField( 1, Integer.parseInt( s1.substring( 0, 4 ) ) );
            datehelper.setCalendarField( 2, Integer.parseInt( s1.substring( 5, 7 ) ) - 1 );
            datehelper.setCalendarField( 5, Integer.parseInt( s1.substring( 8, 10 ) ) );
            datehelper.setCalendarField( 11, Integer.parseInt( s.substring( 0, 2 ) ) );
            datehelper.setCalendarField( 12, Integer.parseInt( s.substring( 3, 5 ) ) );
            datehelper.setCalendarField( 13, Integer.parseInt( s.substring( 6, 8 ) ) );
            return datehelper;
        }
        catch ( Exception exception )
        {
            return new DateHelper();
        }
    }

    public UpdateChecker()
    {
    }

    /**
     * Null is rejected here. The no-argument constructor leaves url null.
     */
    public UpdateChecker( String s )
    {
        if ( s == null )
        {
            throw new IllegalArgumentException( "Update url can't be null" );
        } else
        {
            url = s;
            return;
        }
    }

    public final UpdateResponse fetchUpdate()
    {
        Hashtable hashtable = new Hashtable( 6 );
        hashtable.put( "application", "NewsReader" );
        hashtable.put( "version", "1.1" );
        hashtable.put( "build", "6941_104_0K2LWT" );
        hashtable.put( "agent", HttpClient.userAgent );
        try
        {
            // If the property is null, Hashtable.put throws and "language" is omitted.
            hashtable.put( "language", System.getProperty( "microedition.locale" ) );
        }
        catch ( Exception exception ) { }
        hashtable.put( "applicationLocale", Resources.getLocale().code );
        response = new UpdateResponse();
        connection = new HttpClient();
        try
        {
            // The reply reaches response through onResponse. Any failure sets status 4, and the
            // connection is closed in every case.
            connection.post( null, url, hashtable, null, this );
        }
        catch ( Exception exception1 )
        {
            response.status = 4;
        }
        finally
        {
            connection.close();
            connection = null;
        }
        return response;
    }

    /**
     * Returns 1 when platformRequest returns true, 2 when it returns false, and 3 when it throws.
     */
    public static int checkUrl( String s )
    {
        byte byte0 = 1;
        try
        {
            if ( !Platform.platformRequest( s ) )
            {
                byte0 = 2;
            }
            return byte0;
        }
        catch ( Exception exception )
        {
            return 3;
        }
    }

    public final void onResponse( HttpConnection httpconnection, InputStream inputstream )
    {
        response.parse( inputstream );
    }

    private String url;
    private UpdateResponse response;
    private HttpClient connection;
}
