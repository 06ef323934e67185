/*
 * Merges two MapSource inputs into one read-only map that keeps first-insertion order. Keys
 * flagged multiple gather every value from both sources into a list, with metadata values before
 * additionalMetadata values. Other keys keep the last value seen, so additionalMetadata wins.
 * writeTo replays the result into a Serializer, sending lists through writeList and single values
 * through writeValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An ordered collection of entries built from two sources; values of repeatable keys are
 * collected into lists.
 */
public final class GroupedEntries extends EntryCollection {

    public final Map<EntryKey, Object> entries;

    public GroupedEntries(MapSource metadata, MapSource additionalMetadata) {
        LinkedHashMap<EntryKey, Object> map = new LinkedHashMap<>();
        collectEntries(map, metadata);
        collectEntries(map, additionalMetadata);

        // Freeze list values for repeatable keys.
        for (Map.Entry<EntryKey, Object> entry : map.entrySet()) {
            if (entry.getKey().multiple) {
                // Changing a value through the entry during iteration is allowed because it does
                // not alter the map's structure.
                entry.setValue(Collections.unmodifiableList((List<?>) entry.getValue()));
            }
        }
        entries = Collections.unmodifiableMap(map);
    }

    @Override
    public void writeTo(Serializer builder, WriteContext context) {
        for (Map.Entry<EntryKey, Object> entry : entries.entrySet()) {
            EntryKey entryKey = entry.getKey();
            Object value = entry.getValue();
            if (entryKey.multiple) {
                builder.writeList(entryKey, ((List<?>) value).iterator(), context);
            } else {
                builder.writeValue(entryKey, value, context);
            }
        }
    }

    @Override
    public Set<EntryKey> keys() {
        return entries.keySet();
    }

    @Override
    public int entryCount() {
        return entries.size();
    }

    /**
     * Adds the entries of {@code source} to {@code target}.
     *
     * @param source Source of entries.
     */
    public static void collectEntries(LinkedHashMap<EntryKey, Object> target, MapSource source) {
        for (int i = 0; i < source.count(); i++) {
            EntryKey entryKey = source.keyAt(i);
            // Example: a multiple key with a in metadata and b in additionalMetadata ends as [a,
            // b]; a single key with 1 and then 2 ends as 2.
            Object v = target.get(entryKey);
            if (entryKey.multiple) {
                // Initialise a list and append.
                if (v == null) {
                    v = new ArrayList<>();
                    target.put(entryKey, v);
                }
                List<Object> typedList = (List<Object>) v;
                typedList.add(entryKey.type.cast(source.valueAt(i)));
            } else {
                // Replacing an existing key's value keeps that key at its original position in the
                // LinkedHashMap.
                target.put(entryKey, entryKey.type.cast(source.valueAt(i)));
            }
        }
    }

}
