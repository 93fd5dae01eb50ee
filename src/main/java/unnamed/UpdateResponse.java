package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Result of one update check. A malformed or unreadable reply leaves the defaults with status 4.
 */
public final class UpdateResponse
{

    public UpdateResponse()
    {
        reset();
    }

    public final void parse( InputStream inputstream )
    {
        reset();
        try
        {
            XmlParser parser;
            (parser = new SimpleXmlParser()).setInput( new InputStreamReader( inputstream ) );
            parser.next();
            // 2 and 3 are the start-tag and end-tag event codes. The loop reads child start tags
            // until the closing root.
            parser.require( 2, "updater_response" );
            while ( parser.next() == 2 )
            {
                String s;
                if ( (s = parser.getName()).equalsIgnoreCase( "result" ) )
                {
                    String s1;
                    int j;
                    // no_update gives 1, yes_update 2, message 3. Any other value, or a missing
                    // attribute, throws, and the catch turns that into status 4.
                    if ( (s1 = parser.getAttribute( "val" )).equalsIgnoreCase( "no_update" ) )
                    {
                        j = 1;
                    } else
                    if ( s1.equalsIgnoreCase( "yes_update" ) )
                    {
                        j = 2;
                    } else
                    if ( s1.equalsIgnoreCase( "message" ) )
                    {
                        j = 3;
                    } else
                    {
                        throw new PositionedException( s1 );
                    }
                    status = j;
                    parser.next();
                    continue;
                }
                if ( s.equalsIgnoreCase( "message" ) )
                {
                    message = parser.getAttribute( "val" );
                    parser.next();
                    continue;
                }
                if ( s.equalsIgnoreCase( "messageType" ) )
                {
                    String s2;
                    int j;
                    // info gives 7 and error gives 5. warning and anything else give 6, the reset
                    // default.
                    if ( (s2 = parser.getAttribute( "val" )).equalsIgnoreCase( "info" ) )
                    {
                        j = 7;
                    } else
                    if ( !s2.equalsIgnoreCase( "warning" ) && s2.equalsIgnoreCase( "error" ) )
                    {
                        j = 5;
                    } else
                    {
                        j = 6;
                    }
                    messageType = j;
                    parser.next();
                } else
                if ( s.equalsIgnoreCase( "url" ) )
                {
                    url = parser.getAttribute( "val" );
                    parser.next();
                } else
                if ( s.equalsIgnoreCase( "blocking" ) )
                {
                    // Only "true" sets the flag, and it is never cleared within one parse.
                    if ( parser.getAttribute( "val" ).equalsIgnoreCase( "true" ) )
                    {
                        blocking = true;
                    }
                    parser.next();
                } else
                if ( s.equalsIgnoreCase( "control" ) )
                {
                    // The control value is read and discarded.
                    parser.getAttribute( "val" );
                    parser.next();
                } else
                {
                    // Unknown elements are passed with a single next(), so they are expected to be
                    // empty.
                    parser.next();
                }
            }
            parser.require( 3, "updater_response" );
        }
        catch ( Exception exception )
        {
            reset();
            status = 4;
        }
    }

    private void reset()
    {
        url = "";
        // -1 means no reply has been parsed.
        status = -1;
        message = "";
        messageType = 6;
        blocking = false;
    }

    public String message;
    public int messageType;
    public boolean blocking;
    public volatile int status;
    public String url;
}
