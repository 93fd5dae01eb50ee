package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A downloaded list: the update time ("YYYY-MM-DDThh:mm:ss") and its records.
 */
public final class EntryDescriptor implements Bitmap {

    private String date = "";

    private RecordData[] entries = new RecordData[0];

    /**
     * Reads the time, the record count, then each record.
     */
    public final void read(InputStream in) throws IOException {
        DataInputStream input = new DataInputStream(in);
        date = input.readUTF();
        RecordData[] records = new RecordData[input.readInt()];
        for (int i = 0; i < records.length; i++) {
            records[i] = new RecordData();
            records[i].readFrom(input);
        }
        entries = records;
    }

    public final RecordData[] getEntries() {
        return entries;
    }

    public final String getDate() {
        return date;
    }
}
