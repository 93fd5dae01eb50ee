package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Classe astratta per il calcolo delle dimensioni di una stringa. In base al tipo di stringa, ogni
 * sottoclasse deve calcolare correttamente la larghezza degli spazi e delle lettere speciali.
 */
public abstract class TextMeasurer {

    public abstract short getLineHeight();

    public abstract short charWidth(char c);


    public abstract int getSpaceWidth();


    public abstract int drawChar(Graphics g, char c, int x, int y);

    /**
     * Shared measurer instance; it is not assigned here.
     */
    public static TextMeasurer current;


    /** Misura la larghezza della riga indicata. */
    public final int measureFrom(TextLines s, int line) {
        int start = s.getLineStart(line);
        int end = s.getLineEnd(line);
        
        return measureText(s, start, end);
    }


    public final int measureText(TextLines s, int startChar, int endChar) {
        // A null text or an empty range measures 0.
        if (s == null || startChar == endChar) {
            return 0;
        }
        int width = 0;
        char[] chars = s.getChars();
        int i = startChar;
        int spacing = 0;
        // Zero-width chars add neither width nor spacing. The last added spacing is taken off,
        // e.g. three chars of width 5 with spacing 1 give 3*(5+1)-1 = 17.
        while (i < endChar) {
            int cw = this.charWidth(chars[i]);
            if (cw > 0) {
                spacing = getSpacingBefore(s, i, this);
                width += (cw + spacing);
            }
            ++i;
        }
        return width - spacing;
    }

    /**
     * Calcola lo spazio da inserire dopo un carattere in funzione del suo tipo e dei caratteri
     * vicini all'interno del testo.
     * 
     * @param wt
     *            Testo da stampare.
     * @param index
     *            Indice cercato del carattere all'interno della stringa.
     * @param current
     *            Calculator del quale bisogna calcolare lo spacing.
     * 
     * @return Spacing da inserire in pixels.
     */
    public static final int getSpacingBefore(TextLines wt, int index, TextMeasurer current) {
        // A GAP_NONE flag gives no gap and GAP_FULL a full space. A linking char flagged 96, 32 or
        // -128 gives 0 when the nearest neighbour past any linked GAP_NONE chars is flagged 96, 64
        // or -128, so joined glyphs touch.
        byte[] gapTypes = wt.getGapTypes();
        byte[] breakTypes = wt.getBreakTypes();
        int flag = gapTypes[index];
        if (flag == CharClassifier.GAP_NONE) {
            return 0;
        }
        if (flag == CharClassifier.GAP_FULL) {
            return current.getSpaceWidth();
        }
        if (CharClassifier.linksToNext(breakTypes[index])) {
            if (flag == 96 || flag == 32 || flag == -128) {
                int neighbour = index + 1;
                while (neighbour < gapTypes.length
                        && CharClassifier.linksToNext(breakTypes[neighbour])
                        && gapTypes[neighbour] == CharClassifier.GAP_NONE) {
                    ++neighbour;
                }
                if (neighbour < gapTypes.length
                        && (gapTypes[neighbour] == 96
                                || gapTypes[neighbour] == 64 || gapTypes[neighbour] == -128)
                        && CharClassifier.linksToNext(breakTypes[index])) {
                    return 0;
                }
            }
        }
        else if (CharClassifier.linksToPrevious(breakTypes[index])
                && (flag == 96 || flag == 32 || flag == -128)) {
            int neighbour = index - 1;
            while (neighbour >= 0 && CharClassifier.linksToPrevious(breakTypes[neighbour])
                    && gapTypes[neighbour] == CharClassifier.GAP_NONE) {
                --neighbour;
            }
            if (neighbour >= 0
                    && (gapTypes[neighbour] == 96
                            || gapTypes[neighbour] == 64 || gapTypes[neighbour] == -128)
                    && CharClassifier.linksToPrevious(breakTypes[index])) {
                return 0;
            }
        }
        return current.getSpaceWidth();
    }
}
