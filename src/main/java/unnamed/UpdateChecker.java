/*
 * Asks a server whether an update exists. fetchUpdate posts the application identity, the device
 * locale and the app locale to the url given at construction. It passes itself to HttpClient, and
 * onResponse parses the body into a fresh UpdateResponse. A failure during the post leaves status
 * 4, and the connection is closed in every case. parseDate reads a fixed-layout timestamp, and
 * checkUrl hands a url to the platform.
 */
package unnamed;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;

public final class UpdateChecker
    implements Bitmap
{

    public static DateHelper parseDate( String s )
    {
        DateHelper date = null;
        try
        {
            date = new DateHelper();
            // Expects "YYYY-MM-DDTHH:MM:SS" at fixed offsets. The month is reduced by one because
            // Calendar months start at 0. A missing "T" or a short or non-numeric part throws, and
            // the method returns a fresh DateHelper instead.
            String datePart = s.substring( 0, s.indexOf( "T" ) );
            s = s.substring( s.indexOf( "T" ) + 1, s.length() );
            date.setCalendarField( Calendar.YEAR, Integer.parseInt( datePart.substring( 0, 4 ) ) );
            date.setCalendarField( Calendar.MONTH, Integer.parseInt( datePart.substring( 5, 7 ) ) - 1 );
            date.setCalendarField( Calendar.DAY_OF_MONTH, Integer.parseInt( datePart.substring( 8, 10 ) ) );
            date.setCalendarField( Calendar.HOUR_OF_DAY, Integer.parseInt( s.substring( 0, 2 ) ) );
            date.setCalendarField( Calendar.MINUTE, Integer.parseInt( s.substring( 3, 5 ) ) );
            date.setCalendarField( Calendar.SECOND, Integer.parseInt( s.substring( 6, 8 ) ) );
            return date;
        }
        catch ( Exception exception )
        {
            return new DateHelper();
        }
    }

    /**
     * Leaves url null.
     */
    public UpdateChecker()
    {
    }

    public UpdateChecker( String url )
    {
        if ( url == null )
        {
            throw new IllegalArgumentException( "Update url can't be null" );
        } else
        {
            this.url = url;
            return;
        }
    }

    public final UpdateResponse fetchUpdate()
    {
        Hashtable params = new Hashtable( 6 );
        params.put( "application", "NewsReader" );
        params.put( "version", "1.1" );
        params.put( "build", "6941_104_0K2LWT" );
        params.put( "agent", HttpClient.userAgent );
        try
        {
            // Reading the device locale is guarded, so a failure only omits that parameter.
            params.put( "language", System.getProperty( "microedition.locale" ) );
        }
        catch ( Exception exception ) { }
        params.put( "applicationLocale", Resources.getLocale().code );
        response = new UpdateResponse();
        connection = new HttpClient();
        try
        {
            connection.post( null, url, params, null, this );
        }
        catch ( Exception exception )
        {
            // Status 4 is the same value UpdateResponse uses for a failed parse.
            response.status = 4;
        }
        finally
        {
            connection.close();
            connection = null;
        }
        return response;
    }

    public static int checkUrl( String url )
    {
        // Returns 1 when the platform accepts the request, 2 when it declines, and 3 when it
        // throws.
        byte result = 1;
        try
        {
            if ( !Platform.platformRequest( url ) )
            {
                result = 2;
            }
            return result;
        }
        catch ( Exception exception )
        {
            return 3;
        }
    }

    public final void onResponse( HttpConnection httpConnection, InputStream input )
    {
        response.parse( input );
    }

    private String url;
    private UpdateResponse response;
    private HttpClient connection;
}
