package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Form URL-encoding (application/x-www-form-urlencoded) of the UTF-8 bytes of a string.
 */
public final class UrlEncoder {

    private static final String HEX = "0123456789ABCDEF";

    /**
     * Letters, digits and ".-*_" stay as they are, a space becomes '+', and every other byte
     * becomes %XX: "a b&\u00e8" gives "a+b%26%C3%A8".
     */
    public static String encode(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
        StringBuffer buffer = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '.' || b == '-' || b == '*' || b == '_') {
                buffer.append((char) b);
            } else if (b == ' ') {
                buffer.append('+');
            } else {
                buffer.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0x0F));
            }
        }
        return buffer.toString();
    }
}
