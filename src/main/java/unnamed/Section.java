/*
 * Serializes a section as an int count, then that many SectionInfo records, then title, url,
 * imageUrl and summary as modified UTF-8 strings. read and write use the same order, so data
 * produced by write reads back in full.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Section implements Bitmap {
    private SectionInfo[] items;
    private String title;
    private String url;
    private String imageUrl;
    private String summary;

    public final SectionInfo[] getItems() {
        return this.items;
    }

    public final void read(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        // A negative count makes the array allocation below throw.
        int count = in.readInt();
        this.items = new SectionInfo[count];
        for (int i = 0; i < count; i++) {
            this.items[i] = new SectionInfo();
            // Items read straight from the raw stream; DataInputStream adds no buffering, so the
            // readUTF calls afterwards continue exactly where the last item stopped.
            this.items[i].read(stream);
        }

        this.title = in.readUTF();
        this.url = in.readUTF();
        this.imageUrl = in.readUTF();
        this.summary = in.readUTF();
    }

    public final void write(OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        out.writeInt(this.items.length);
        for (int i = 0; i < this.items.length; i++) {
            this.items[i].write(stream);
        }

        // writeUTF throws on a null string, so items and all four text fields must be set before
        // write is called.
        out.writeUTF(this.title);
        out.writeUTF(this.url);
        out.writeUTF(this.imageUrl);
        out.writeUTF(this.summary);
    }
}
