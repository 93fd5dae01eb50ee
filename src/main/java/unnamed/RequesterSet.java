package unnamed;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * The objects that want an image loaded, held weakly and compared by identity. purge drops the
 * ones that were collected without leaving.
 */
final class RequesterSet {

    private final Vector refs = new Vector(2);

    final void purge() {
	for (int i = refs.size() - 1; i >= 0; i--) {
	    if (((WeakReference) refs.elementAt(i)).get() == null) {
		refs.removeElementAt(i);
	    }
	}
    }

    final boolean contains(Object requester) {
	return indexOf(requester) >= 0;
    }

    final void add(Object requester) {
	refs.addElement(new WeakReference(requester));
    }

    final boolean remove(Object requester) {
	int i = indexOf(requester);
	if (i < 0) {
	    return false;
	}
	refs.removeElementAt(i);
	return true;
    }

    final boolean isEmpty() {
	return refs.isEmpty();
    }

    final int size() {
	return refs.size();
    }

    private int indexOf(Object requester) {
	for (int i = 0; i < refs.size(); i++) {
	    if (((WeakReference) refs.elementAt(i)).get() == requester) {
		return i;
	    }
	}
	return -1;
    }
}
