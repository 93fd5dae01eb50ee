/*
 * Holds a section's code, name and description and streams them as three UTF strings in that
 * order. read and write must keep the same order for stored records to read back.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SectionInfo implements Bitmap {

	private String description;

	private String name;

	private String code;

	public final String getName() {
		return name;
	}

	public final String getCode() {
		return code;
	}

	public final void read( InputStream in ) throws IOException {
		DataInputStream dataInputStream = new DataInputStream( in );
		code = dataInputStream.readUTF();
		name = dataInputStream.readUTF();
		description = dataInputStream.readUTF();
	}

	/**
	 * No field may be null, since writeUTF rejects null. description has no getter and is kept
	 * only for the round trip.
	 */
	public final void write( OutputStream out ) throws IOException {
		DataOutputStream output = new DataOutputStream( out );
		output.writeUTF( code );
		output.writeUTF( name );
		output.writeUTF( description );
	}
}
