/*
 * ItemList persisted in a GenericStore. Record 1 holds the item count and records 2 onward hold
 * one serialized item each, so item 0 is record 2. The constructor writes count 0 into a new
 * store, or creates each item from itemClass and reads it from its record. save writes back only
 * the items that differ from the items snapshot taken at the last load or save, then the new
 * count.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class RecordList extends ItemList {
    private GenericStore store;
    private Class itemClass;
    private Object[] items;

    public RecordList(String storeName, Class clazz)
	throws IOException, IllegalAccessException, InstantiationException {
	itemClass = clazz;
	store = GenericStore.open(storeName);
	if (store.getRecord(1) == null) {
	    store.setRecord(IntCodec.encode(0), 1);
	    items = new Object[0];
            return;
        }
	store.begin();
	try {
	int size = IntCodec.decode(store.getRecord(1));
	for (int i = 0; i < size; ++i) {
	    Bitmap element = (Bitmap) itemClass.newInstance();
	    element.readFrom(new ByteArrayInputStream(store.getRecord(2 + i)));
	    add(element);
        }
	} finally {
	    store.end();
	}
	items = toArray();
    }

    public final void save() throws IOException {
	store.begin();
	try {
	int size = IntCodec.decode(store.getRecord(1));
	int minSize = Math.min(size, size());
	Object[] currentItems = getItems();
	for (int i = 0; i < minSize; ++i) {
	    // Example: with 3 stored and 5 now, records 2–4 are rewritten only if changed, records 5–6
	    // are always written, and the count becomes 5.
	    if (!items[i].equals(currentItems[i])) {
		store.writeRecord((Bitmap) currentItems[i], 2 + i);
            }
        }
        for (int i = minSize; i < size(); ++i) {
	    store.writeRecord((Bitmap) currentItems[i], 2 + i);
        }
	// The count goes last, so a failed write leaves it naming only records that were stored.
	store.setRecord(IntCodec.encode(size()), 1);
	} finally {
	    store.end();
	}
	items = toArray();
    }
}
