/*
 * Groups values by key in a circular doubly linked list whose sentinel is head, and keyToEntry
 * reaches each key's entry directly. pollValue moves a key's entry to the front. The back,
 * head.prev, therefore holds the group polled least recently, which evictOldest drains first. Keys
 * are Poolable: when an equal key is already stored, the incoming key is recycled and the stored
 * one kept.
 */
package unnamed;


import app.util.pool.Poolable;
import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends Poolable, V> {
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    public final HashMap<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        // A new key is linked in at the back, just before head. put never reorders existing
        // entries; only pollValue does.
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            entry.prev = entry;
            entry.next = entry;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            keyToEntry.put(key, entry);
        } else {
            // The stored entry already holds an equal key, so the caller's copy is recycled.
            key.recycle();
        }
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    public V pollValue(K key) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.recycle();
        }
        // Even a key with no values gets linked at the front, and it stays until evictOldest finds
        // it empty.
        makeHead(entry);

        ArrayList<V> list = entry.values;
        int size = (list != null) ? list.size() : 0;
        // Values come back newest first: after put(k, a) and put(k, b), pollValue(k) returns b.
        return size > 0 ? list.remove(size - 1) : null;
    }

    public V evictOldest() {
        // Walks from the back. An empty entry is unlinked, dropped from keyToEntry and has its key
        // recycled. Unlinking leaves current.prev intact, so the walk continues. Returns null once
        // every group is empty.
        for (LinkedEntry<K, V> current = head.prev; !current.equals(head); current = current.prev) {
            ArrayList<V> list = current.values;
            int size = (list != null) ? list.size() : 0;
            V value = size > 0 ? list.remove(size - 1) : null;
            if (value != null) {
                return value;
            }
            current.prev.next = current.next;
            current.next.prev = current.prev;
            keyToEntry.remove(current.key);
            current.key.recycle();
        }
        return null;
    }

    private void makeHead(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean first = false;
        for (LinkedEntry<K, V> current = head.next; !current.equals(head); current = current.next) {
            first = true;
            sb.append('{');
            sb.append(current.key);
            sb.append(':');
            ArrayList<V> list = current.values;
            sb.append((list != null) ? list.size() : 0);
            sb.append("}, ");
        }
        if (first) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    public static final class LinkedEntry<K, V> {
        public final K key;
        public ArrayList<V> values;
        public LinkedEntry<K, V> prev;
        public LinkedEntry<K, V> next;

        public LinkedEntry() {
            this(null);
        }

        @SuppressWarnings("unchecked")
        public LinkedEntry(Poolable key) {
            this.prev = this;
            this.next = this;
            this.key = (K) key;
        }
    }
}
