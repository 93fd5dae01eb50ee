/*
 * Result of an update check parsed from XML: status, optional message and its type, download url
 * and blocking flag. parse expects a root updater_response whose child elements carry a val
 * attribute. It reads each child's start tag, steps one event further, and stops when the next
 * event is not a start tag. Any exception, including an unknown result value, resets every field
 * and sets status 4. Status stays -1 until a result element is read.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public final class UpdateResponse
{

    public UpdateResponse()
    {
        reset();
    }

    public final void parse( InputStream input )
    {
        // Resets first, so values from an earlier parse do not leak into this one.
        reset();
        try
        {
            XmlParser parser = new SimpleXmlParser();
            parser.setInput( new InputStreamReader( input ) );
            parser.next();
            // The loop reads child start tags until the closing root.
            parser.require( XmlPullParser.START_TAG, "updater_response" );
            // After each child, the single next() in its branch is expected to land on the child's
            // end tag. The loop's next() then reaches either a sibling start tag or the root's end
            // tag.
            while ( parser.next() == XmlPullParser.START_TAG )
            {
                String name = parser.getName();
                if ( name.equalsIgnoreCase( "result" ) )
                {
                    String value;
                    int code;
                    // no_update gives 1, yes_update 2 and message 3. Any other value throws and
                    // ends as status 4.
                    if ( (value = parser.getAttribute( "val" )).equalsIgnoreCase( "no_update" ) )
                    {
                        code = 1;
                    } else
                    if ( value.equalsIgnoreCase( "yes_update" ) )
                    {
                        code = 2;
                    } else
                    if ( value.equalsIgnoreCase( "message" ) )
                    {
                        code = 3;
                    } else
                    {
                        throw new PositionedException( value );
                    }
                    status = code;
                    parser.next();
                    continue;
                }
                if ( name.equalsIgnoreCase( "message" ) )
                {
                    message = parser.getAttribute( "val" );
                    parser.next();
                    continue;
                }
                if ( name.equalsIgnoreCase( "messageType" ) )
                {
                    String value;
                    int type;
                    // info gives 7 and error gives 5. Any other value, warning included, gives 6,
                    // the same as the reset default.
                    if ( (value = parser.getAttribute( "val" )).equalsIgnoreCase( "info" ) )
                    {
                        type = 7;
                    } else
                    if ( !value.equalsIgnoreCase( "warning" ) && value.equalsIgnoreCase( "error" ) )
                    {
                        type = 5;
                    } else
                    {
                        type = 6;
                    }
                    messageType = type;
                    parser.next();
                } else
                if ( name.equalsIgnoreCase( "url" ) )
                {
                    url = parser.getAttribute( "val" );
                    parser.next();
                } else
                if ( name.equalsIgnoreCase( "blocking" ) )
                {
                    // Only "true" sets the flag, and reset is what clears it.
                    if ( parser.getAttribute( "val" ).equalsIgnoreCase( "true" ) )
                    {
                        blocking = true;
                    }
                    parser.next();
                } else
                if ( name.equalsIgnoreCase( "control" ) )
                {
                    parser.getAttribute( "val" );
                    parser.next();
                } else
                {
                    // Children with unknown names are skipped the same way.
                    parser.next();
                }
            }
            // A root that does not close here also ends as status 4.
            parser.require( XmlPullParser.END_TAG, "updater_response" );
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
        // -1 marks that no result element has been read.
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
