package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XmlParser over kXML 2, without namespaces.
 */
public final class SimpleXmlParser implements XmlParser {

    private final KXmlParser parser = new KXmlParser();

    public void setInput(Reader reader) throws XmlPullParserException {
        parser.setInput(reader);
    }

    /**
     * kXML already passes over the XML declaration, comments and processing instructions. Text
     * made only of whitespace is passed over too, so indented replies step from tag to tag.
     */
    public int next() throws XmlPullParserException, IOException {
        int type;
        while ((type = parser.next()) == XmlPullParser.TEXT && parser.isWhitespace()) {
        }
        return type;
    }

    public void require(int type, String name) throws XmlPullParserException, IOException {
        parser.require(type, null, name);
    }

    public String getName() {
        return parser.getName();
    }

    public String getAttribute(String name) {
        return parser.getAttributeValue(null, name);
    }
}
