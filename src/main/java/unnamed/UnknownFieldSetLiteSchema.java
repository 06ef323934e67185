/*
 * Protobuf lite schema for unknown fields, which are stored as parallel tag and value arrays in
 * UnknownFieldSetLite. Each add method builds the wire tag as the field number shifted left by 3,
 * joined with the wire type. The write and size methods recover the number with an unsigned shift
 * by 3. A message holding the shared EMPTY set gets a fresh mutable set the first time a builder
 * is fetched from it, and building or making immutable clears the mutable flag. Merging appends
 * the source's entries to the target in place.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldSetLiteSchema extends UnknownFieldSchema {
    /**
     * Wire type 5 is fixed32, so field 4 gets tag (4 << 3) | 5 = 37.
     */
    @Override
    public final void addFixed32(int fieldNumber, int value, Object fields) {
        ((UnknownFieldSetLite) fields).storeField((fieldNumber << 3) | 5, Integer.valueOf(value));
    }

    /**
     * Wire type 1 is fixed64; the value is boxed as a Long.
     */
    @Override
    public final void addFixed64(int fieldNumber, long value, Object fields) {
        ((UnknownFieldSetLite) fields).storeField((fieldNumber << 3) | 1, Long.valueOf(value));
    }

    /**
     * Wire type 3 marks a start group, and the nested set is stored as the value.
     */
    @Override
    public final void addGroup(int fieldNumber, Object fields, Object subFieldSet) {
        ((UnknownFieldSetLite) fields).storeField((fieldNumber << 3) | 3, (UnknownFieldSetLite) subFieldSet);
    }

    /**
     * Wire type 2 marks length-delimited data, kept as the ByteString2.
     */
    @Override
    public final void addLengthDelimited(Object fields, int fieldNumber, ByteString2 byteString) {
        ((UnknownFieldSetLite) fields).storeField((fieldNumber << 3) | 2, byteString);
    }

    /**
     * Varints use wire type 0, so the tag is just the shifted number, e.g. field 3 gives 24.
     */
    @Override
    public final void addVarint(int fieldNumber, long value, Object fields) {
        ((UnknownFieldSetLite) fields).storeField(fieldNumber << 3, Long.valueOf(value));
    }

    @Override
    public final UnknownFieldSetLite getBuilderFromMessage(Object message) {
        GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) message;
        UnknownFieldSetLite unknownFieldSetLite = generatedMessageLite.unknownFields;
        // The shared EMPTY set is not written to here; a message still holding it gets its own new
        // set, which later calls return.
        if (unknownFieldSetLite != UnknownFieldSetLite.EMPTY) {
            return unknownFieldSetLite;
        }
        UnknownFieldSetLite unknownFieldSetLite2 = new UnknownFieldSetLite();
        generatedMessageLite.unknownFields = unknownFieldSetLite2;
        return unknownFieldSetLite2;
    }

    @Override
    public final UnknownFieldSetLite getBuilderFromObject(Object message) {
        // Unlike getBuilderFromMessage, this returns the current set as is, which may be EMPTY.
        return ((GeneratedMessageLite) message).unknownFields;
    }

    @Override
    public final int getSerializedSize(Object unknowns) {
        return ((UnknownFieldSetLite) unknowns).getSerializedSize();
    }

    @Override
    public final int getSerializedSizeAsMessageSet(Object unknowns) {
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) unknowns;
        int memoized = unknownFieldSetLite.memoizedSerializedSize;
        // -1 means no size is cached yet; a cached size is returned without walking the entries.
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        for (int index = 0; index < unknownFieldSetLite.count; index++) {
            // Each value must be a ByteString2, as in a message set whose unknown items are all
            // length-delimited.
            int fieldNumber = unknownFieldSetLite.tags[index] >>> 3;
            ByteString2 byteString = (ByteString2) unknownFieldSetLite.objects[index];
            // Each item costs two tags for field 1, one for the start and one for the end of the
            // group, plus the tag for field 2 and the varint field number.
            int computeTagSize = CodedOutputStream.computeUInt32SizeNoTag(fieldNumber) + CodedOutputStream.computeTagSize(2) + (CodedOutputStream.computeTagSize(1) * 2);
            // Field 3 carries the bytes with their own tag and length.
            size += CodedOutputStream.computeBytesSize(3, byteString) + computeTagSize;
        }
        // Cached so later calls return at once.
        unknownFieldSetLite.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void makeImmutable(Object message) {
        UnknownFieldSetLite unknownFieldSetLite = ((GeneratedMessageLite) message).unknownFields;
        if (unknownFieldSetLite.isMutable) {
            // Only the flag changes; the entries stay as they are.
            unknownFieldSetLite.isMutable = false;
        }
    }

    @Override
    public final UnknownFieldSetLite mergeFrom(Object target, Object source) {
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) target;
        UnknownFieldSetLite unknownFieldSetLite2 = (UnknownFieldSetLite) source;
        UnknownFieldSetLite unknownFieldSetLite3 = UnknownFieldSetLite.EMPTY;
        // An empty source leaves the target unchanged.
        if (unknownFieldSetLite3.equals(unknownFieldSetLite2)) {
            return unknownFieldSetLite;
        }
        if (unknownFieldSetLite3.equals(unknownFieldSetLite)) {
            // An empty target is handed to UnknownFieldSetLite.merge rather than written in place,
            // since EMPTY is shared.
            return UnknownFieldSetLite.merge(unknownFieldSetLite, unknownFieldSetLite2);
        }
        unknownFieldSetLite.getClass();
        if (unknownFieldSetLite2.equals(unknownFieldSetLite3)) {
            return unknownFieldSetLite;
        }
        // The target must be mutable before its arrays are grown and written.
        unknownFieldSetLite.checkMutable();
        int newCount = unknownFieldSetLite.count + unknownFieldSetLite2.count;
        unknownFieldSetLite.ensureCapacity(newCount);
        // Source entries are copied after the target's existing entries, keeping both in order,
        // and the source arrays are not changed; a target of 2 entries plus a source of 3 ends
        // with count 5.
        System.arraycopy(unknownFieldSetLite2.tags, 0, unknownFieldSetLite.tags, unknownFieldSetLite.count, unknownFieldSetLite2.count);
        System.arraycopy(unknownFieldSetLite2.objects, 0, unknownFieldSetLite.objects, unknownFieldSetLite.count, unknownFieldSetLite2.count);
        unknownFieldSetLite.count = newCount;
        return unknownFieldSetLite;
    }

    @Override
    public final UnknownFieldSetLite newBuilder() {
        return new UnknownFieldSetLite();
    }

    /**
     * Both setters attach the given set to the message directly, without copying it.
     */
    @Override
    public final void setToMessage(Object message, Object fields) {
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) fields;
        ((GeneratedMessageLite) message).unknownFields = unknownFieldSetLite;
    }

    @Override
    public final void setBuilderToMessage(Object message, Object fields) {
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) fields;
        ((GeneratedMessageLite) message).unknownFields = unknownFieldSetLite;
    }

    @Override
    public final UnknownFieldSetLite buildMessage(Object fields) {
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) fields;
        // Building freezes the set and returns the same instance.
        if (unknownFieldSetLite.isMutable) {
            unknownFieldSetLite.isMutable = false;
        }
        return unknownFieldSetLite;
    }

    @Override
    public final void writeTo(Object fields, Writer writer) throws IOException {
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) fields;
        unknownFieldSetLite.getClass();
        // ASCENDING never equals DESCENDING, so fields are written from index 0 up, in the order
        // stored.
        if (Order.ASCENDING == Order.DESCENDING) {
            for (int i = unknownFieldSetLite.count - 1; i >= 0; i--) {
                writer.writeField(unknownFieldSetLite.tags[i] >>> 3, unknownFieldSetLite.objects[i]);
            }
            return;
        }
        for (int i = 0; i < unknownFieldSetLite.count; i++) {
            writer.writeField(unknownFieldSetLite.tags[i] >>> 3, unknownFieldSetLite.objects[i]);
        }
    }

    @Override
    public final void writeAsMessageSetTo(Object fields, Writer writer) throws IOException {
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) fields;
        // Each entry becomes a message set item keyed by its field number.
        for (int i = 0; i < unknownFieldSetLite.count; i++) {
            writer.writeMessageSetItem(unknownFieldSetLite.tags[i] >>> 3, unknownFieldSetLite.objects[i]);
        }
    }
}
