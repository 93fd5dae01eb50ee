/*
 * Holds one news entry as nine strings and serializes them with DataInputStream and
 * DataOutputStream UTF encoding. readFrom and writeTo use the same field order, so a record
 * written by one reads back with the other. Identity rests on the key alone: hashCode and equals
 * ignore every other field.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Rappresenta una notizia con il suo link associato. */

public class RecordData implements Bitmap {
    
  
    /**
     * Each field starts as an empty string, and readUTF never returns null, so the getters hand
     * out non-null strings.
     */
    private String label = "";
    private String author = "";
    private String summary = "";
    private String imageUrl = "";
    private String key = "";
    private String linkUrl = "";
    private String extra = "";
    private String category = "";
    private String date = "";


    public final String getLabel() {
        return label;
    }


    public final String getAuthor() {
        return author;
    }


    public final String getImageUrl() {
        return imageUrl;
    }


    public final String getKey() {
        return key;
    }


    public final String getLinkUrl() {
        return linkUrl;
    }


    public final String getCategory() {
        return category;
    }


    public final String getDate() {
        return date;
    }


    /**
     * Reads label, author, summary, imageUrl, key, linkUrl, extra, category and date in that
     * order; a stream that ends early throws EOFException after the earlier fields have already
     * been replaced.
     */
    public final void readFrom(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        this.label = din.readUTF();
        this.author = din.readUTF();
        this.summary = din.readUTF();
        this.imageUrl = din.readUTF();
        this.key = din.readUTF();
        this.linkUrl = din.readUTF();
        this.extra = din.readUTF();
        this.category = din.readUTF();
        this.date = din.readUTF();
    }


    /**
     * Writes the same nine fields in readFrom's order as length-prefixed modified UTF-8; a string
     * whose encoding exceeds 65535 bytes throws UTFDataFormatException.
     */
    public final void writeTo(OutputStream out) throws IOException {
        DataOutputStream dout = new DataOutputStream(out);
        dout.writeUTF(this.label);
        dout.writeUTF(this.author);
        dout.writeUTF(this.summary);
        dout.writeUTF(this.imageUrl);
        dout.writeUTF(this.key);
        dout.writeUTF(this.linkUrl);
        dout.writeUTF(this.extra);
        dout.writeUTF(this.category);
        dout.writeUTF(this.date);
    }
    

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }
    

    /**
     * Two records with the same key are equal even if all their other fields differ, matching
     * hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RecordData other = (RecordData) obj;
        if (key == null) {
            if (other.key != null)
                return false;
        }
        else if (!key.equals(other.key))
            return false;
        return true;
    }
   
}
