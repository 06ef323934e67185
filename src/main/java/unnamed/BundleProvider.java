/*
 * Snapshots the owner's map of named lists into a Bundle, one parcelable array list per key. The
 * open-addressing map is walked group by group through its metadata words, copying each full
 * slot's key and list into a plain HashMap, which is then written into the bundle; a null map
 * yields an empty bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleProvider implements StateRegistry.Provider {
    public final SavedListsOwner owner;

    public BundleProvider(SavedListsOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Bundle toBundle() {
        OpenHashMap lists = (MutableOpenHashMap) this.owner.lists;
        Map map;
        if (lists == null) {
            map = NoEntriesMap.INSTANCE;
        } else {
            int size = lists != null ? lists.size : 0;
            HashMap copy = new HashMap<>(size);
            if (lists != null) {
                Object[] keys = lists.keys;
                Object[] values = lists.values;
                long[] metadata = lists.metadata;
                // Groups 0 through length minus two are scanned and the final metadata word is
                // never read; with fewer than two words nothing is copied.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // skip groups without any full slot
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Inner groups give 8 slots and the last group 7: at group 2 of
                            // lastGroup 5, ~(-3) is 2 and shifts to 0, giving 8; at group 5, ~0 is
                            // -1, shifts to 1 and gives 7.
                            int slots = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // A slot byte below 128 marks a full slot, whose index is group
                                // times 8 plus slot, so group 2 slot 3 reads entry 19.
                                if ((0xffL & word) < 128L) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    List list = (List) values[index];
                                    copy.put((String) key, list);
                                }
                                word >>= 8;
                            }
                            if (slots != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
            }
            map = copy;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            List value = (List) entry.getValue();
            // Bundle stores only ArrayList, so a list of any other List type is copied into a new
            // one.
            bundle.putParcelableArrayList(str, value instanceof ArrayList ? (ArrayList) value : new ArrayList<>((Collection) value));
        }
        return bundle;
    }
}
