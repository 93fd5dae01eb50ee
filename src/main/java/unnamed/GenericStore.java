package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A record store (RMS) by name, with records numbered from 1. RMS failures are thrown as
 * IOException.
 */
public final class GenericStore {

    private final String name;

    private RecordStore store;

    /**
     * Open begin calls; the record store stays open while this is above 0.
     */
    private int depth;

    private GenericStore(String name) {
        this.name = name;
    }

    /**
     * The record store itself is opened, and created if missing, by the first access.
     */
    public static GenericStore open(String name) {
        return new GenericStore(name);
    }

    /**
     * Keeps the record store open until the matching end, so a run of accesses opens it once.
     * Pairs may nest. Every access is such a pair of its own.
     */
    public final synchronized void begin() throws IOException {
        if (depth == 0) {
            try {
                store = RecordStore.openRecordStore(name, true);
            } catch (RecordStoreException e) {
                throw new IOException(e.toString());
            }
        }
        depth++;
    }

    public final synchronized void end() throws IOException {
        if (--depth == 0) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                throw new IOException(e.toString());
            } finally {
                store = null;
            }
        }
    }

    /**
     * Null when the record does not exist or holds no data.
     */
    public final synchronized byte[] getRecord(int id) throws IOException {
        begin();
        try {
            return store.getRecord(id);
        } catch (InvalidRecordIDException e) {
            return null;
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            end();
        }
    }

    /**
     * Records below id that do not exist yet are added empty first, since RMS numbers new records
     * in order.
     */
    public final synchronized void setRecord(byte[] data, int id) throws IOException {
        begin();
        try {
            while (store.getNextRecordID() <= id) {
                store.addRecord(null, 0, 0);
            }
            store.setRecord(id, data, 0, data.length);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            end();
        }
    }

    /**
     * Stores the bytes that item.writeTo writes.
     */
    public final void writeRecord(Bitmap item, int id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        item.writeTo(out);
        setRecord(out.toByteArray(), id);
    }
}
