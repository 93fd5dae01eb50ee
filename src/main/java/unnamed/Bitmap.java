/*
 * Gathers many unrelated roles into one interface so that a single type can be passed to any of
 * them. Every default throws UnsupportedOperationException, so calling a member an implementation
 * does not override fails at run time. Only getWidth, getHeight and draw have working defaults,
 * and they forward to getWidth2, getHeight2 and drawAt.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * A drawable image. getPixel takes coordinates relative to the bitmap and returns ARGB, whose top
 * byte LayeredSprite treats as alpha. It also serves as record, listener and response handler:
 * each member throws unless the implementing class supplies it.
 */
public interface Bitmap {
    public default void attach(FocusableWidget parent) {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes an open HTTP connection together with its input stream; there is no default handling.
     */
    public default void onResponse(HttpConnection connection, InputStream input) {
        throw new UnsupportedOperationException();
    }

    /**
     * setFlags and getFlags share no default storage, so an implementation that keeps flags must
     * override both.
     */
    public default void setFlags(int flags) {
        throw new UnsupportedOperationException();
    }

    /**
     * getWidth2 and getHeight2 are what the forwarding getWidth and getHeight read, so any
     * implementation with a size must override these two.
     */
    public default int getWidth2() {
        throw new UnsupportedOperationException();
    }

    public default int getHeight2() {
        throw new UnsupportedOperationException();
    }

    public default void setX(int x) {
        throw new UnsupportedOperationException();
    }

    public default void setY(int y) {
        throw new UnsupportedOperationException();
    }

    public default int getX() {
        throw new UnsupportedOperationException();
    }

    public default int getY() {
        throw new UnsupportedOperationException();
    }

    public default boolean sameBounds(Bitmap other) {
        throw new UnsupportedOperationException();
    }

    public default int valueAt(int index) {
        throw new UnsupportedOperationException();
    }

    public default int offsetOf(int childIndex) {
        throw new UnsupportedOperationException();
    }

    public default int lookup(int key) {
        throw new UnsupportedOperationException();
    }

    public default void drawOn(Bitmap target, int effectCode) {
        throw new UnsupportedOperationException();
    }

    public default void recycle() {
        throw new UnsupportedOperationException();
    }

    public default void setRecord(RecordData record) {
        throw new UnsupportedOperationException();
    }

    public default void goBack() {
        throw new UnsupportedOperationException();
    }

    public default void prepare() {
        throw new UnsupportedOperationException();
    }

    public default void release() {
        throw new UnsupportedOperationException();
    }

    /**
     * paint takes only a Graphics and does not forward to drawAt or draw.
     */
    public default void paint(Graphics graphics) {
        throw new UnsupportedOperationException();
    }

    public default void setVisible(boolean visible) {
        throw new UnsupportedOperationException();
    }

    public default void invalidate() {
        throw new UnsupportedOperationException();
    }

    /**
     * readFrom and read are independent: neither default calls the other, so an implementation
     * must override whichever one its callers use.
     */
    public default void readFrom(InputStream in) throws IOException {
        throw new UnsupportedOperationException();
    }

    public default void writeTo(OutputStream out) throws IOException {
        throw new UnsupportedOperationException();
    }

    public default void drawAt(int destX, int destY, Graphics graphics) {
        throw new UnsupportedOperationException();
    }

    /**
     * LayeredSprite's hit test counts a pixel as solid when this top byte, read unsigned, is at
     * least 80.
     */
    public default int getPixel(int x, int y) {
        throw new UnsupportedOperationException();
    }

    public default void setTag(Object tag) {
        throw new UnsupportedOperationException();
    }

    public default void setData(Object data) {
        throw new UnsupportedOperationException();
    }

    public default void setMask(Bitmap mask) {
        throw new UnsupportedOperationException();
    }

    public default int getFlags() {
        throw new UnsupportedOperationException();
    }

    /**
     * If getWidth2 is not overridden, the exception comes from there rather than from here.
     */
    public default int getWidth() {
        return getWidth2();
    }

    public default int getHeight() {
        return getHeight2();
    }

    /**
     * Passes the same arguments straight to drawAt, so overriding drawAt covers both methods.
     */
    public default void draw(int x, int y, Graphics graphics) {
        drawAt(x, y, graphics);
    }

    public default void read(InputStream in) throws IOException {
        throw new UnsupportedOperationException();
    }

    public default void onDismiss(int button) {
        throw new UnsupportedOperationException();
    }

    /** THE image-state callback: source changed to state (see RetryingImage). */
    public default void stateChanged(Bitmap source, int state) {
        // Receives the bitmap whose state changed along with the new state value.
        throw new UnsupportedOperationException();
    }

    /** A DrawHelper animation tick (CallbackTask). */
    public default void onDone() {
        throw new UnsupportedOperationException();
    }

    /** The selection of the group changed (SelectableGroup). */
    public default void update(SelectableGroup group) {
        throw new UnsupportedOperationException();
    }
}
