/*
 * Records byte payloads under a name and indexes them by a set of keys for concurrent callers.
 * Each call copies the ByteString3 into a byte array, stores it in pathsByName through
 * ByteArrayResolver, then adds or updates a PathEntry for every key in keyedSets. A key's
 * AtomicReference holds one PathEntry while only one name is known, and a PathEntry array sorted
 * by name once there are more, replaced by compare-and-set. The first call with a non-empty key
 * set also puts a ListenerEntry at the front of the shared ListenerRegistry.
 */
package unnamed;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DataPathStore {
    /**
     * Flips to true on the first call that has keys, so the listener entry is added once per
     * store.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final ConcurrentHashMap keyedSets;
    public final ConcurrentHashMap pathsByName;

    public DataPathStore() {
        new ConcurrentHashMap();
        this.pathsByName = new ConcurrentHashMap();
        new ConcurrentHashMap();
        this.keyedSets = new ConcurrentHashMap();
    }

    public final void storeEntries(ByteString3 byteString3, Set set, String str) {
        // getAndSet lets only one caller win even when several arrive at once; an empty set
        // neither registers the listener nor flips the flag.
        if (!set.isEmpty() && !this.initialized.getAndSet(true)) {
            // Double-checked creation of the registry singleton under the class lock.
            if (ListenerRegistry.instance == null) {
                synchronized (ListenerRegistry.class) {
                    if (ListenerRegistry.instance == null) {
                        ListenerRegistry.instance = new ListenerRegistry();
                    }
                }
            }
            ListenerRegistry registry = ListenerRegistry.instance;
            ListenerEntry entry = new ListenerEntry();
            registry.listeners.add(0, entry);
        }
        byte[] bytes = byteString3.toByteArray();
        this.pathsByName.compute(str, new ByteArrayResolver(bytes));
        outer:
        for (String key : (Set<String>) set) {
            // A key seen for the first time gets a reference holding a single entry and needs no
            // further work.
            AtomicReference reference = (AtomicReference) this.keyedSets.putIfAbsent(key, new AtomicReference(new PathEntry(str, bytes)));
            if (reference != null) {
                while (true) {
                    Object obj = reference.get();
                    PathEntry[] pathEntryArr;
                    if (obj instanceof PathEntry) {
                        PathEntry pathEntry = (PathEntry) obj;
                        if (str.equals(pathEntry.name)) {
                            // The name is already stored, so its bytes are updated in place and
                            // the reference keeps the same value.
                            pathEntry.update(bytes);
                            break;
                        }
                        PathEntry pathEntry2 = new PathEntry(str, bytes);
                        // Two names are kept sorted, e.g. existing "m" plus new "c" gives [c, m].
                        if (str.compareTo(pathEntry.name) < 0) {
                            pathEntryArr = new PathEntry[]{pathEntry2, pathEntry};
                        } else {
                            pathEntryArr = new PathEntry[]{pathEntry, pathEntry2};
                        }
                    } else {
                        PathEntry[] pathEntryArr2 = (PathEntry[]) obj;
                        // binarySearch compares each PathEntry against the String name, so the
                        // array must stay sorted by name and PathEntry must accept a String in
                        // compareTo.
                        int binarySearch = Arrays.binarySearch(pathEntryArr2, str);
                        if (binarySearch >= 0) {
                            pathEntryArr2[binarySearch].update(bytes);
                            break;
                        }
                        // Example: names [a, c] and new "b" give binarySearch -2, insertAt 1,
                        // tailLength 1, so c moves to index 2 and b fills index 1; for "d"
                        // tailLength is 0 and copyOf just appends a slot.
                        int insertAt = ~binarySearch;
                        int length = pathEntryArr2.length;
                        int newLength = length + 1;
                        int tailLength = length - insertAt;
                        if (tailLength == 0) {
                            pathEntryArr = Arrays.copyOf(pathEntryArr2, newLength);
                        } else {
                            pathEntryArr = new PathEntry[newLength];
                            System.arraycopy(pathEntryArr2, 0, pathEntryArr, 0, insertAt);
                            System.arraycopy(pathEntryArr2, insertAt, pathEntryArr, insertAt + 1, tailLength);
                        }
                        pathEntryArr[insertAt] = new PathEntry(str, bytes);
                    }
                    // Retry the swap while the value is unchanged; otherwise rebuild from the new value
                    do {
                        if (reference.compareAndSet(obj, pathEntryArr)) {
                            continue outer;
                        }
                    } while (reference.get() == obj);
                }
            }
        }
    }
}
