/*
 * Reads and replaces list fields inside message objects at raw memory offsets, copying an
 * unmodifiable list into a mutable one before it is changed and freezing it with
 * makeImmutableListAt.
 */
package unnamed;

public final class RepeatedFieldAccessor implements ListFieldHandler {
    @Override
    public final ProtoCollections.ProtoList mutableListAt(long offset, Object message) {
        ProtoCollections.ProtoList list = (ProtoCollections.ProtoList) UnsafeAccess.MEMORY.getObject(offset, message);
        if (!list.isModifiable()) {
            int size = list.size();
            // Copy capacity is double the current size, or 10 for an empty list, so a 4-element
            // list gets room for 8.
            ProtoCollections.ProtoList copy = list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
            UnsafeAccess.putObject(offset, message, copy);
            return copy;
        }
        return list;
    }

    @Override
    public final void mergeListsAt(long offset, Object message, Object other) {
        ProtoCollections.ProtoList merged = (ProtoCollections.ProtoList) UnsafeAccess.MEMORY.getObject(offset, message);
        ProtoCollections.ProtoList otherList = (ProtoCollections.ProtoList) UnsafeAccess.MEMORY.getObject(offset, other);
        int size = merged.size();
        int size2 = otherList.size();
        // Lists are concatenated only when both sides have elements; an unmodifiable target is
        // first copied with room for both, so sizes 3 and 2 give capacity 5.
        if (size > 0 && size2 > 0) {
            if (!merged.isModifiable()) {
                merged = merged.mutableCopyWithCapacity(size2 + size);
            }
            merged.addAll(otherList);
        }
        // With an empty target, putObject receives the other message's list object itself, so both
        // messages may then share it; with an empty other list the target list is written back
        // unchanged.
        if (size > 0) {
            otherList = merged;
        }
        UnsafeAccess.putObject(offset, message, otherList);
    }

    @Override
    public final void makeImmutableListAt(long offset, Object message) {
        ((ProtoCollections.ProtoList) UnsafeAccess.MEMORY.getObject(offset, message)).makeImmutable();
    }

    // returns the list stored at the offset, replacing it with a mutable copy if needed
    public static final ProtoListInterface getMutableList(long offset, Object message) {
        ProtoListInterface list = (ProtoListInterface)UnsafeAccess.getObject(offset, message);
        if(!list.isModifiable()) {
            int capacity = list.size();
            if(capacity == 0) {
                capacity = 10;
            } else {
                capacity *= 2;
            }

            list = list.mutableCopyWithCapacity(capacity);
            UnsafeAccess.putObject(offset, message, list);
        }

        return list;
    }
}
