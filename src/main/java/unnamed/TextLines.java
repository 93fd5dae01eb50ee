/*
 * Holds a string as a char array with per-char break and gap classes from CharClassifier, plus the
 * end offset of each wrapped line. A new instance has one line covering the whole text.
 * setLineEnds installs wrapped ends and truncateToWidth shortens the last line, and both set the
 * dirty flag that touch clears. TextMeasurer reads the chars and classes through the getters.
 */
package unnamed;

/**
 * <B>Classe di utilita uso interno al package</B>
 * 
 * Contiene il testo spezzato in righe e numerato per la stampa
 */
public final class TextLines {
    
    public static final TextLines EMPTY = new TextLines("");

    private String text;
    private char[] chars;
    private byte[] breakTypes; 
    private byte[] gapTypes; 
    /**
     * Exclusive end offset of each line in chars; line i runs from lineEnds[i-1], or 0 for the
     * first line, to lineEnds[i].
     */
    private int[] lineEnds;
    private boolean dirty = true;


    public TextLines(final String text) {
        this.text = text;
        this.chars = text.toCharArray();
        this.lineEnds = new int[]{ chars.length };
        this.breakTypes = new byte[chars.length];
        this.gapTypes  = new byte[chars.length];
        CharClassifier.classify(chars, breakTypes, gapTypes);
    }

    /**
     * Compares by content, so an equal array leaves the current array and the dirty flag
     * untouched; a different array is kept by reference.
     */
    public final void setLineEnds(final int[] lineEnds) {
        boolean eq = (this.lineEnds == lineEnds);
        if (this.lineEnds != lineEnds) {
            if (this.lineEnds.length != lineEnds.length) {
                eq = false;
            }
            else {
                eq = true;
                for (int i = 0; i < lineEnds.length; i++) {
                    if (this.lineEnds[i] != lineEnds[i]) {
                        eq =  false;
                        break;
                    }
                }
            }
        }

        if (eq) {
            return;
        }

        this.lineEnds = lineEnds;
        this.dirty = true;
    }

  
    public final String getText() {
        return this.text;
    }

    public final char[] getChars() {
        return this.chars;
    }

  
    public final byte[] getBreakTypes() {
        return this.breakTypes;
    }
  
    public final byte[] getGapTypes() {
        return this.gapTypes;
    }

    public static int identity(int i) {
        return i;
    }

    public final int length() {
        return chars.length;
    }

    /**
     * Azzera il flag dirty.
     * 
     * @return sempre 0
     */
    public final byte touch() {
        // Both branches return 0; the only effect is clearing dirty.
        if (dirty) {
            dirty = false;
            return 0;
        }
        return 0;
    }

   

    public final char[] getCharArray() {
        return this.chars;
    }


    public final byte charTypeAt(int index) {
        return this.breakTypes[index];
    }

   
    /**
     * start is a line index. The last line is cut when it was cut before or is wider than width.
     * The ellipsis overwrites chars in place, so getChars and getCharArray show it while getText
     * does not; a caller that wraps the text again first copies getText back into the chars.
     */
    public final int truncateToWidth(final int width, final int start, final TextMeasurer measurer,
                                     final boolean useEllipsis) {
       
        int curWidth = measurer.measureFrom(this, start);
        int newLength;
        final int originalLength = this.chars.length;
        int newEnd = lineEnds[lineEnds.length - 1];

        if (lineEnds[lineEnds.length - 1] != originalLength
            || width < curWidth) {

            if (useEllipsis) {
                // Room for the ellipsis and a space is added first, so chars are dropped until the
                // ellipsis also fits.
                curWidth += (measurer.charWidth((char) 0x2026) + measurer.getSpaceWidth());
            }
            newLength = newEnd;
            // Each step drops one char and subtracts its width plus its gap; for example, width
            // 50, curWidth 62 and chars 6 wide with no gap drop two chars, ending at 50.
            while (curWidth > width && newLength > 0) {
                --newLength;
                curWidth -= (measurer.charWidth(this.chars[newLength]) + TextMeasurer.getSpacingBefore(this,
                    newLength, measurer));
               
            }
            
            if (useEllipsis) {
                // The ellipsis takes the slot of the first dropped char, and the line end moves
                // one past it.
                this.chars[newLength] = (char) 0x2026;
                ++newLength;
            }

            this.dirty = true;

            this.lineEnds[this.lineEnds.length - 1] = newLength;
        }
        return curWidth;
    }


    public final int lineWidth(int index) {
        if (index == 0) {
            return lineEnds[index];
        }
        return lineEnds[index] - lineEnds[(index - 1)];
    }

    public final int getLineCount() {
        return lineEnds.length;
    }


    public final int[] getLineEnds() {
        return lineEnds;
    }


    public final int getLineStart(int index) {
        if (index == 0) {
            return 0;
        }
        return lineEnds[(index - 1)];
    }

    public final int getLineEnd(int index) {
        return lineEnds[index];
    }
  
  
    public final String toString() {
        return this.text;
    }
    
}
