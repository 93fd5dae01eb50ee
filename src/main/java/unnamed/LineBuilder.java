package unnamed;

import java.util.Enumeration;

/**
 * Breaks a text into lines and deals them out to boxes (Bitmaps giving a width and a height in
 * pixels). A line breaks after the last space or hyphen before the first char that would pass
 * the box width, and always after a newline; a word wider than the box is cut where it stops
 * fitting. Each box takes at least one line, then more while n lines, n line heights plus n-1
 * spacings, fit its height. Boxes are taken until the text ends or the boxes run out.
 */
public final class LineBuilder {

    /**
     * The result holds the boxes used in list, the number of lines of each in values and the
     * end offset of every line in indexes. Empty text gives one empty line in the first box.
     */
    public static ArrayHolder layout(TextLines text, Enumeration boxes, TextMeasurer measurer, int spacing) {
        int length = text.length();
        int lineHeight = measurer.getLineHeight();
        int[] ends = new int[length + 1];
        int[] counts = new int[length + 1];
        int lines = 0;
        int blocks = 0;
        int start = 0;
        ItemList list = new ItemList();
        while (boxes.hasMoreElements()) {
            Bitmap box = (Bitmap) boxes.nextElement();
            int width = box.getWidth2();
            int height = box.getHeight2();
            int count = 0;
            do {
                start = lineEnd(text, start, width, measurer);
                ends[lines++] = start;
                count++;
            } while (start < length
                    && (count + 1) * lineHeight + count * spacing <= height);
            list.add(box);
            counts[blocks++] = count;
            if (start >= length) {
                break;
            }
        }
        ArrayHolder result = new ArrayHolder();
        result.list = list;
        result.values = new int[blocks];
        System.arraycopy(counts, 0, result.values, 0, blocks);
        result.indexes = new int[lines];
        System.arraycopy(ends, 0, result.indexes, 0, lines);
        return result;
    }

    /**
     * Returns the end of the line that starts at start. Spaces never make a line too wide, so a
     * line keeps the spaces it breaks at. A line holds at least one char.
     */
    private static int lineEnd(TextLines text, int start, int width, TextMeasurer measurer) {
        char[] chars = text.getChars();
        int breakAt = start;
        // Width of the chars so far, each with the gap after it; the width of the line up to a
        // char is this sum plus the char's own width.
        int sum = 0;
        for (int i = start; i < chars.length; i++) {
            byte type = text.charTypeAt(i);
            if (type == CharClassifier.NEWLINE) {
                return i + 1;
            }
            int charWidth = measurer.charWidth(chars[i]);
            if (charWidth > 0) {
                if (type != CharClassifier.SPACE && sum + charWidth > width) {
                    if (breakAt > start) {
                        return breakAt;
                    }
                    return i > start ? i : i + 1;
                }
                sum += charWidth + TextMeasurer.getSpacingBefore(text, i, measurer);
            }
            if (type == CharClassifier.SPACE || type == CharClassifier.HYPHEN) {
                breakAt = i + 1;
            }
        }
        return chars.length;
    }
}
