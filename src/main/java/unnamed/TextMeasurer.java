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
    public final int measureFrom(TextLines s, int ls) {
        int start = s.getLineStart(ls);
        int end = s.getLineEnd(ls);
        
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
        int len = endChar;
        int spacing = 0;
        // Zero-width chars add neither width nor spacing. The last added spacing is taken off,
        // e.g. three chars of width 5 with spacing 1 give 3*(5+1)-1 = 17.
        while (i < len) {
            int cw;   
            if ((cw  = this.charWidth(chars[i])) > 0) {
                spacing = getSpacingBefore(s, i, this);
                width += (cw + spacing);
            }
            ++i;
        }
        return width -= spacing;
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
        // A -64 flag gives no gap and -96 a full space. A linking char flagged 96, 32 or -128
        // gives 0 when the nearest neighbour past any linked -64 chars is flagged 96, 64 or -128,
        // so joined glyphs touch.
        byte[] flags = wt.getCharTypeB();
        byte[] tflags = wt.getCharTypeA();
        int flag = flags[index];
        if (flag == -64) {
            return 0;
        }
        if (flag == -96) {
            return current.getSpaceWidth();
        }
        if (CharClassifier.linksToNext(tflags[index])) {
            if (flag == 96 || flag == 32 || flag == -128) {
                int l2rc = index + 1;
                while (l2rc < flags.length && CharClassifier.linksToNext(tflags[l2rc])
                        && flags[l2rc] == -64) {
                    ++l2rc;
                }
                if (l2rc < flags.length
                        && (flags[l2rc] == 96
                                || flags[l2rc] == 64 || flags[l2rc] == -128)
                        && CharClassifier.linksToNext(tflags[index])) {
                    return 0;
                }
            }
        }
        else if (CharClassifier.linksToPrevious(tflags[index])
                && (flag == 96 || flag == 32 || flag == -128)) {
            int l2rc = index - 1;
            while (l2rc >= 0 && CharClassifier.linksToPrevious(tflags[l2rc]) && flags[l2rc] == -64) {
                --l2rc;
            }
            if (l2rc >= 0
                    && (flags[l2rc] == 96
                            || flags[l2rc] == 64 || flags[l2rc] == -128)
                    && CharClassifier.linksToPrevious(tflags[index])) {
                return 0;
            }
        }
        return current.getSpaceWidth();
    }
}
