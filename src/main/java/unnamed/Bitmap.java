package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * A drawable image. getPixel takes coordinates relative to the bitmap and returns ARGB, whose top
 * byte LayeredSprite treats as alpha.
 */
public interface Bitmap {
    public void attach(FocusableWidget parent);

    public void load(HttpConnection connection, InputStream input);

    public void setFlags(int flags);

    public int getWidth2();

    public int getHeight2();

    public void setX(int x);

    public void setY(int y);

    public int getX();

    public int getY();

    public boolean sameBounds(Bitmap other);

    public int valueAt(int index);

    public int offsetOf(int childIndex);

    public int lookup(int key);

    public void drawOn(Bitmap target, int effectCode);

    public void recycle();

    public void setRecord(RecordData record);

    public void goBack();

    public void prepare();

    public void release();

    public void paint(Graphics graphics);

    public void setVisible(boolean visible);

    public void invalidate();

    public void readFrom(InputStream in) throws IOException;

    public void writeTo(OutputStream out) throws IOException;

    public void drawAt(int destX, int destY, Graphics graphics);

    public int getPixel(int x, int y);

    public void setTag(Object tag);

    public void setData(Object data);

    public void setMask(Bitmap mask);

    public int getFlags();
}
