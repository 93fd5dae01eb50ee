/*
 * Holds one article's six text fields and moves them to and from a byte stream as UTF strings.
 * Read and write use the same field order (title, subtitle, date, link, url, id), so a record from
 * write reads back with read. Equality and hash depend only on url, so two records with the same
 * url count as one article in hash-based collections, whatever their other fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ArticleInfo implements Bitmap {

	private String title;

	private String subtitle;

	private String date;

	private String link;

	private String id;

	private String url;

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final String getDate() {
		return date;
	}

	public final String getLink() {
		return link;
	}

	public final void setLink( String link ) {
		this.link = link;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * A stream that ends early throws EOFException, and the fields read before that point are
	 * already replaced.
	 */
	public final void read( InputStream in ) throws IOException {
		DataInputStream input = new DataInputStream( in );
		title = input.readUTF();
		subtitle = input.readUTF();
		date = input.readUTF();
		link = input.readUTF();
		url = input.readUTF();
		id = input.readUTF();
	}

	/**
	 * writeUTF throws NullPointerException on a null string, so every field must be set before
	 * writing.
	 */
	public final void write( OutputStream out ) throws IOException {
		DataOutputStream output = new DataOutputStream( out );
		output.writeUTF( title );
		output.writeUTF( subtitle );
		output.writeUTF( date );
		output.writeUTF( link );
		output.writeUTF( url );
		output.writeUTF( id );
	}

	@Override
	public int hashCode() {
		// The result is 31 + url.hashCode(), or 31 for a null url, which keeps it consistent with
		// equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ( ( url == null ) ? 0 : url.hashCode() );
		return result;
	}

	@Override
	public boolean equals( Object obj ) {
		if( this == obj )
			return true;
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		ArticleInfo other = ( ArticleInfo ) obj;
		if( url == null ) {
			if( other.url != null )
				return false;
		} else if( !url.equals( other.url ) )
			return false;
		return true;
	}
}
