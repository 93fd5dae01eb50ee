/*
 * Draws TextLines character by character through a TextMeasurer, either as a single line or as a
 * run of lines aligned left, centre or right, with optional vertical centring. Separately, an
 * instance arranges the Drawables of an ItemList on a grid, centring each one in its cell.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

public final class TextLayout {

    private int totalWidth;
    private int totalHeight;
    private int rows;
    private int columns;
    private ItemList container;

    public TextLayout() {
    }

    public static int drawText(Graphics g, TextLines text, int startX, int lineY, TextMeasurer measurer) {
        return drawLine(g, text, 0, text.lineWidth(0), startX, lineY, measurer);
    }

    private static int drawLine(Graphics g, TextLines text, int lineNum,
                                int count, int startX, int lineY, TextMeasurer measurer) {
        char[] raw = text.getCharArray();
        int spacing = 0;
        int charX = startX;
        int i = text.getLineStart(lineNum);
        int end = count + i;
        // Characters whose drawn width is zero or less do not advance the position.
        for (; i < end; i++) {
            int charWidth = measurer.drawChar(g, raw[i], charX, lineY);
            if (charWidth > 0) {
                spacing = TextMeasurer.getSpacingBefore(text,
                        TextLines.identity(i), measurer);
                charX = charX + (charWidth + spacing);
            }
        }
        // Drops the spacing added after the last drawn character. Example: two 5-wide characters
        // with spacing 1, starting at x 0, end at 12 and return 11.
        return charX - spacing;
    }

    public static int drawWrapped(Graphics g, TextLines text, int lineNum,
                                  int count, int startX, int lineY, int lineWidth,
                                  short align, TextMeasurer measurer, int lineSpacing) {
        int i;
        int lineHeight = measurer.getLineHeight() + lineSpacing;
        int curLineY = lineY;
        // Clamps the range so that asking for more lines than exist stops at the last one.
        int lastLine = Math.min(lineNum + count, text.getLineCount());
        int[] lineEnds = text.getLineEnds();
        int anchorX;
        int lineX;
        // Flag 32 shifts the start by half the difference between one line height and the block
        // height, counting every line of the text rather than count. Example: font height 10,
        // spacing 2 and three lines give line height 12 and block 36 - 10 - 2 = 24, so the start
        // moves by (12 - 24) >> 1 = -6.
        if ((align & 32) == 32) {
            curLineY = lineY + (lineHeight - (lineEnds.length * lineHeight - measurer.getLineHeight()
                    - lineSpacing
            ) >> 1);
        }
        i = lineNum;
        // The horizontal flags are tested in the order 8, 4, 2, and the first one set wins; 8
        // draws each line at startX. With none set, nothing is drawn and the starting y is
        // returned.
        if ((align & 8) == 8) {
            while (i < lastLine) {
                drawLine(g, text, i,
                        text.lineWidth(i),
                        startX,
                        curLineY,
                        measurer);
                curLineY = curLineY + lineHeight;
                i = i + 1;
            }
        } else if ((align & 4) == 4) {
            // horizontal centre of the text box
            anchorX = (startX + (startX + lineWidth)) >> 1;
            while (i < lastLine) {
                // Example: startX 10 and lineWidth 100 give anchor 60, so a 40-wide line starts at
                // x 40.
                lineX = anchorX - (measurer.measureText(text,
                        text.getLineStart(i),
                        text.getLineEnds()[i]) >> 1);
                drawLine(g, text, i,
                        text.lineWidth(i),
                        lineX,
                        curLineY,
                        measurer);
                curLineY = curLineY + lineHeight;
                i = i + 1;
            }
        } else if ((align & 2) == 2) {
            anchorX = startX + lineWidth;
            while (i < lastLine) {
                // Example: with startX 10 and lineWidth 100, a 40-wide line starts at x 110 - 40 =
                // 70.
                lineX = anchorX - measurer.measureText(text,
                        text.getLineStart(i),
                        text.getLineEnds()[i]);
                drawLine(g, text,
                        i,
                        text.lineWidth(i),
                        lineX,
                        curLineY,
                        measurer);
                curLineY = curLineY + lineHeight;
                i = i + 1;
            }
        }
        return curLineY;
    }

    // Centres each element in its grid cell, filling the rows left to right.
    public final void arrangeGrid() {
        Enumeration elements = container.elements();
        // Needs setContainer first, a non-zero column count, and elements that are Drawables. A
        // height of zero or less makes the rows square, as tall as a cell is wide.
        int cellWidth = totalWidth / columns;
        int rowHeight;
        if (totalHeight <= 0) {
            rowHeight = cellWidth;
        } else {
            rowHeight = totalHeight / this.rows;
        }
        int cellCenterX = cellWidth >> 1;
        int cellCenterY = rowHeight >> 1;
        int col = 1;
        while (elements.hasMoreElements()) {
            Drawable rect = (Drawable) elements.nextElement();
            // Positions are relative to 0, 0. For example, width 240 over 3 columns gives cell
            // centres at x 40, 120 and 200.
            rect.setX(cellCenterX - (rect.getWidth2() >> 1));
            rect.setY(cellCenterY - (rect.getHeight2() >> 1));
            // After the last column, the next element starts a new row at the first column.
            if (col == columns) {
                col = 1;
                cellCenterY += rowHeight;
                cellCenterX = cellWidth >> 1;
                continue;
            }
            cellCenterX += cellWidth;
            col++;
        }
    }

    public TextLayout(int width, int height, int rows, int columns) {
        this.totalWidth = -1;
        this.totalHeight = -1;
        this.rows = -1;
        this.columns = -1;
        this.totalWidth = width;
        this.totalHeight = height;
        this.rows = rows;
        this.columns = columns;
    }

    public final void setContainer(ItemList container) {
        this.container = container;
    }
}
