/*
 * Keeps distinct objects in one power-of-two array, placing each at a slot derived from its
 * scrambled hash code and stepping forward on collision. add inserts unless an equal element sits
 * in the probe run, and doubles the table once size reaches three quarters of its length.
 * backShiftRemove closes the gap left by a removal. This keeps every entry reachable from its
 * ideal slot without crossing an empty one, which add's probe relies on.
 */
package app.collect;

/** Open-addressing hash set using multiplicative hashing and linear probing. */
public final class ObjectHashSet<T> {
    public T[] table;
    public int size;
    /**
     * Table length minus one, so that & mask wraps a position.
     */
    public int mask;
    public int threshold;

    @SuppressWarnings("unchecked")
    public ObjectHashSet() {
        // Smallest power of two above 15.
        int initialCapacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
        mask = initialCapacity - 1;
        // With 16 slots the threshold is 12, so empty slots always remain and every probe loop
        // ends.
        threshold = (int) (initialCapacity * 0.75f);
        table = (T[]) new Object[initialCapacity];
    }

    public final void add(Object obj) {
        T[] table = this.table;
        int mask = this.mask;
        // A null argument throws NullPointerException here.
        int hash = obj.hashCode();
        // Folds the high 16 bits of the multiplied hash into the low ones before masking; resizing
        // and backShiftRemove compute the same slot.
        int i = ((hash * 0x9e3779b9) ^ (hash * 0x9e3779b9) >>> 16) & mask;
        T item = table[i];
        if (item == null) {
            table[i] = (T) obj;
            int size = ++this.size;
            // Growth is checked after storing: the 12th distinct insert into 16 slots doubles the
            // table to 32, with threshold 24.
            if (size >= threshold) {
                T[] oldTable = this.table;
                int oldIndex = oldTable.length;
                int newCapacity = oldTable.length * 2;
                int newMask = newCapacity - 1;
                @SuppressWarnings("unchecked")
                T[] newTable = (T[]) new Object[newCapacity];
                // Move every element, scanning the old table from its end.
                for (int j = size; j-- > 0; ) {
                    T obj2;
                    do {
                        obj2 = oldTable[--oldIndex];
                    } while (obj2 == null);
                    int hash2 = obj2.hashCode() * 0x9e3779b9;
                    int k = (hash2 ^ hash2 >>> 16) & newMask;
                    // The new table holds no duplicates, so a colliding entry just takes the next
                    // free slot.
                    if (newTable[k] != null) {
                        while (true) {
                            k = k + 1 & newMask;
                            if (newTable[k] == null) {
                                break;
                            }
                        }
                    }
                    newTable[k] = obj2;
                }
                this.mask = newMask;
                this.threshold = (int) ((float) newCapacity * 0.75f);
                this.table = newTable;
                return;
            }
            return;
        }
        // An equal element leaves the set unchanged.
        if (item.equals(obj)) {
            return;
        }
        do {
            i = i + 1 & mask;
            item = table[i];
            if (item == null) {
                table[i] = (T) obj;
                int size = ++this.size;
                if (size >= threshold) {
                    T[] oldTable = this.table;
                    int oldIndex = oldTable.length;
                    int newCapacity = oldTable.length * 2;
                    int newMask = newCapacity - 1;
                    @SuppressWarnings("unchecked")
                    T[] newTable = (T[]) new Object[newCapacity];
                    // Move every element, scanning the old table from its end.
                    for (int j = size; j-- > 0; ) {
                        T obj3;
                        do {
                            obj3 = oldTable[--oldIndex];
                        } while (obj3 == null);
                        int hash3 = obj3.hashCode() * 0x9e3779b9;
                        int k = (hash3 ^ hash3 >>> 16) & newMask;
                        if (newTable[k] != null) {
                            while (true) {
                                k = k + 1 & newMask;
                                if (newTable[k] == null) {
                                    break;
                                }
                            }
                        }
                        newTable[k] = obj3;
                    }
                    this.mask = newMask;
                    this.threshold = (int) ((float) newCapacity * 0.75f);
                    this.table = newTable;
                }
                return;
            }
        } while (!item.equals(obj));
    }

    /** Clears the slot at index and shifts later entries of the probe run back into place. */
    public final void backShiftRemove(int index, int mask, Object[] table) {
        size--;
        while (true) {
            int pos;
            T item;
            for (pos = index + 1; ; pos++) {
                pos &= mask;
                item = (T) table[pos];
                if (item == null) {
                    table[index] = null;
                    return;
                }
                int hash = item.hashCode() * 0x9e3779b9;
                int ideal = (hash ^ hash >>> 16) & mask;
                // The entry fills the hole only if its ideal slot lies cyclically outside the
                // range from just after the hole through pos; the two branches handle a range that
                // wraps. With mask 15 and hole 3, an entry at 4 with ideal 3 moves, while one at 5
                // with ideal 5 stays.
                if (index > pos) {
                    if (index >= ideal && ideal > pos) {
                        break;
                    }
                } else if (index >= ideal || ideal > pos) {
                    break;
                }
            }
            // The entry's old slot becomes the new hole.
            table[index] = item;
            index = pos;
        }
    }
}
