/*
 * A list view over a cj9's ej9: get(index) pairs the index-th elements of two lists from that ej9
 * into a new immutable entry, and size() reports the ej9's size.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends qi9 {

    final cj9 source;

    public EntryListView(cj9 list) {
        // A null list fails here, at construction, rather than on the first get.
        this.source = (cj9) Objects.requireNonNull(list);
    }

    @Override
    public final Object get(int index) {
        cj9 wrapped = this.source;
        ej9 map = wrapped.zza;
        return new AbstractMap.SimpleImmutableEntry(map.zzo().zzd.get(index), map.zzp().get(index));
    }

    @Override
    public final int size() {
        return this.source.zza.size();
    }

    @Override
    public final boolean zzf() {
        return true;
    }
}
