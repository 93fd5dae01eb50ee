package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The pull-parser calls UpdateResponse makes. Event codes are XmlPullParser's: 2 start tag,
 * 3 end tag.
 */
public interface XmlParser {

    public void setInput(Reader reader) throws XmlPullParserException;

    /**
     * Moves to the next tag or non-blank text and returns its event code.
     */
    public int next() throws XmlPullParserException, IOException;

    /**
     * Throws unless the current event has the given code and tag name.
     */
    public void require(int type, String name) throws XmlPullParserException, IOException;

    public String getName();

    /**
     * The value of the named attribute of the current start tag, or null when it has none.
     */
    public String getAttribute(String name);
}
