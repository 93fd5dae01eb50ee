/*
 * Paints a wrapped message in a dark grey box centred on the screen; nothing shows until
 * setMessage has set a message.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The message box shown while a screen waits for its data.
 */
public final class WaitingLayer {

    private WrappedText text;

    public void setMessage(String message) {
        text = new WrappedText(Assets.fontTextWhite, message);
        text.setAlign((short) 4);
    }

    void paint(Graphics g, int width, int height) {
        if (text == null) {
            return;
        }
        // On a 240x320 screen, a 30 px text gives a 42 px box from y 139, inset 8 px sideways.
        text.setWrapWidth(width - 24);
        int boxHeight = text.getHeight() + 12;
        int top = (height - boxHeight) / 2;
        g.setColor(0x404040);
        g.fillRect(8, top, width - 16, boxHeight);
        text.setX(12);
        text.setY(top + 6);
        text.paint(g);
    }
}
