/*
 * Wraps two ItemLists and a Hashtable behind synchronized methods. lookup reads the table, while
 * equals and hashCode treat all three fields as the key's value. The two methods combine the same
 * fields, so equal keys produce equal hashes.
 */
package unnamed;

public final class CacheKey {

    private ItemList firstList;
    private ItemList secondList;
    private java.util.Hashtable map;

    public CacheKey() {
        this.firstList = new ItemList();
        this.secondList = new ItemList();
        this.map = new java.util.Hashtable();
    }

    /**
     * Returns whatever the table holds for key, or null when nothing is stored; Hashtable throws
     * on a null key.
     */
    public final synchronized Object lookup(Object key) {
        return this.map.get(key);
    }

    public final synchronized int hashCode() {
        // Uses the usual 31-multiplier fold over secondList, map and firstList in that order, with
        // 0 for a null field; for field hashes s, m and f the result is 31*(31*(31+s)+m)+f.
        return (31 * (31 * ((31) + ((secondList == null) ? 0 : secondList.hashCode())) + ((map == null) ? 0 : map.hashCode())) + ((firstList == null) ? 0 : firstList.hashCode()));
    }

    public final synchronized boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (((getClass()) != (object.getClass()))) {
            return false;
        }

        CacheKey cacheKey = (CacheKey) object;

        // Each field is compared null-safely: two nulls match, exactly one null fails, and
        // otherwise the field's own equals decides.
        if (this.secondList == null) {
            if (cacheKey.secondList != null) {
                return false;
            }
        } else if (!(this.secondList.equals(cacheKey.secondList))) {
            return false;
        }

        if (this.map == null) {
            if (cacheKey.map != null) {
                return false;
            }
        } else if (!(this.map.equals(cacheKey.map))) {
            return false;
        }

        if (this.firstList == null) {
            if (cacheKey.firstList != null) {
                return false;
            }
        } else if (!(this.firstList.equals(cacheKey.firstList))) {
            return false;
        }

        return true;
    }
}
