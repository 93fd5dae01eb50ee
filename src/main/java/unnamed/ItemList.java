/*
 * Growable ordered list backed by an object array, with count marking how many leading slots are
 * in use. Adding appends and grows the array when it is full, and removal shifts later items left.
 * Lookups, equality, hashing and toString call methods on each stored item, so items must be
 * non-null for those to work. Capacity beyond count is never compared or hashed.
 */
package unnamed;

import java.util.Enumeration;

public class ItemList {

 private Object[] items;

 private int count;

 public ItemList() {
  this(10);
 }
 
 public ItemList(int capacity) {
  items = new Object[capacity];
  count = 0;
 }
 
 public final boolean contains(Object item) {
  int n = indexOf(item);
  if (n >= 0) {
   return true;
  }
  return false;
 }
 
 public final int indexOf(Object item) {
  for (int i = 0; i < count; i++) {
   if (items[i].equals(item)) {
    return i;
   }
  }
  return -1;
 }
 
 public final Object get(int index) {
  return items[index];
 }
 
 public final boolean remove(Object lItem) {
  int index = -1;
  for (int i = 0; i < count; i++) {
   if (items[i].equals(lItem)) {
    index = i;
    break;
   }
  }
  if (index == -1) {
   return false;
  }
  for (int i = index + 1; i < count; i++) {
   items[i - 1] = items[i];
  }
  count--;
  // Clears the vacated last slot so the array keeps no stale reference.
  items[count] = null;
  return true;
 }
 
 public final void clear() {
  for (int i = 0; i < count; i++) {
   items[i] = null;
  }
  count = 0;
 }
 
 public final int size() {
  return count;
 }
 
 public final void add(Object item) {
  if (count >= items.length) {
   Object[] grown;
   // The new length is old + (int)(1.4 * old + 1), so 10 grows to 25 and a zero-capacity list
   // grows to 1.
   grown = new Object[(int) (1.4F * items.length + 1) + items.length];
   System.arraycopy(items, 0, grown, 0, count);
   items = grown;
  }
  items[count] = item;
  count++;
 }
 
 public final void setAll(Object[] lItems) {
  // Replaces the backing array with an exact-size copy of the input, so the next add grows it at
  // once.
  items = new Object[lItems.length];
  System.arraycopy(lItems, 0, items, 0, lItems.length);
  count = lItems.length;
 }
 
 public final String toString() {
  StringBuffer sBuf = new StringBuffer();
  sBuf.append(super.toString());
  sBuf.append(" {\n");
  for (int i = 0; i < count; i++) {
   sBuf.append(items[i].toString());
   sBuf.append(" ,\n");
  }
  sBuf.append('}');
  return sBuf.toString();
 }
 
 public final Object[] toArray() {
  Object[] copy = new Object[count];
  System.arraycopy(items, 0, copy, 0, count);
  return copy;
 }
 
 /**
  * Returns the live backing array, including the unused slots past size().
  */
 public final Object[] getItems() {
  return items;
 }
 
 public final boolean isEmpty() {
  if (count <= 0) {
   return true;
  }
  return false;
 }
 
 public final Enumeration elements() {
  return new ArrayEnumeration(this);
 }
 
 public int hashCode() {
  Object[] data = this.items;
  int n = this.count;
  // Seeds the hash with the count; an empty list hashes to 93 + 31 = 124.
  int hashCode = 31 + n;
  for (int i = 0; i < n; i ++) {
   hashCode = hashCode * 31 + data[i].hashCode();
  }
  return 31 * 3 + hashCode;
 }
 
 public boolean equals(Object object) {
  if (this == object) {
   return true;
  }
  if (object == null) {
   return false;
  }
  if (getClass() != object.getClass()) {
   return false;
  }
  ItemList itemList = (ItemList) object;
  if (count != itemList.count) {
   return false;
  }
  for (int i = 0; i < count; i++) {
   if (!items[i].equals(itemList.items[i])) {
    return false;
   }
  }
  return true;
 }
 
 static Object[] itemsOf(ItemList list) {
  return list.items;
 }
 
 static int countOf(ItemList list) {
  return list.count;
 }
 
}
