/*
 * Decodes protocol buffer wire-format data directly from a byte array. Each read method takes the
 * current position and returns the position just after what it consumed. The decoded value is left
 * in the shared ParseState: intValue for 32-bit varints and lengths, longValue for 64-bit varints,
 * and objectValue for strings, bytes and messages. Callers must read that field before the next
 * call overwrites it. Nested messages and groups are parsed through Schema objects, with
 * recursionDepth capping nesting at 100 levels. Packed and repeated fields append into the typed
 * list passed in.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class WireDecoder {
    /**
     * Reads a varint length, then that many bytes. The length must be non-negative and fit in what
     * remains of data. A zero length yields the shared ByteString2.EMPTY without calling copyFrom.
     */
    public static int readBytes(byte[] data, int position, ParseState registers) throws InvalidProtocolBufferException {
        int next = readVarint32(data, position, registers);
        int length = registers.intValue;
        if (length < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        if (length > data.length - next) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        if (length == 0) {
            registers.objectValue = ByteString2.EMPTY;
            return next;
        }
        registers.objectValue = ByteString2.copyFrom(data, next, length);
        return next + length;
    }

    public static int readFixed32(int offset, byte[] bytes) {
        // The layout is little-endian, with the first byte least significant, so bytes 01 02 00 00
        // give 0x0201 = 513. Callers must ensure that offset + 3 lies inside bytes.
        int value1 = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
        return (bytes[offset + 3] & 0xff) << 24 | value1;
    }

    public static long readFixed64(int offset, byte[] bytes) {
        // This uses the same little-endian layout over eight bytes. Each byte is masked to a long
        // before shifting, so the sign bits of negative bytes don't spread into higher positions.
        long value1 = bytes[offset] & 0xffL | (bytes[offset + 1] & 0xffL) << 8 | (bytes[offset + 2] & 0xffL) << 16
                | (bytes[offset + 3] & 0xffL) << 24 | (bytes[offset + 4] & 0xffL) << 32
                | (bytes[offset + 5] & 0xffL) << 40 | (bytes[offset + 6] & 0xffL) << 48;
        return (bytes[offset + 7] & 0xffL) << 56 | value1;
    }

    /**
     * Groups have no length prefix. A fresh message is parsed until the endGroup tag, then frozen
     * with makeImmutable before being published in objectValue.
     */
    public static <T> int readGroup(Schema<T> schema, byte[] data, int position, int limit, int endGroup, ParseState registers)
            throws IOException {
        T message = schema.newInstance();
        int next = parseGroupField(message, schema, data, position, limit, endGroup, registers);
        schema.makeImmutable(message);
        registers.objectValue = message;
        return next;
    }

    /**
     * Creates a new instance, merges the length-delimited body at position into it, makes it
     * immutable and stores it in objectValue. The result is the position after the body.
     */
    public static <T> int readMessage(Schema<T> schema, byte[] data, int position, int limit, ParseState registers) throws IOException {
        T message = schema.newInstance();
        int next = parseMessageField(message, schema, data, position, limit, registers);
        schema.makeImmutable(message);
        registers.objectValue = message;
        return next;
    }

    public static int readMessageList(Schema<?> schema, int tag, byte[] data, int position, int limit, Internal.ProtobufList<?> list, ParseState registers)
            throws IOException {
        int next = readMessage(schema, data, position, limit, registers);
        ((List) list).add(registers.objectValue);
        // After each element the next tag is peeked. If it names the same field, another message
        // follows. Otherwise the loop stops and returns next, which still points at that tag so
        // the caller can read it again.
        while (next < limit) {
            int pos = readVarint32(data, next, registers);
            if (tag != registers.intValue) {
                break;
            }
            next = readMessage(schema, data, pos, limit, registers);
            ((List) list).add(registers.objectValue);
        }
        return next;
    }

    /**
     * Any non-zero varint counts as true. The length prefix fixes end, and the varints must finish
     * exactly on it; a last varint that runs past end raises truncatedMessage.
     */
    public static int readPackedBools(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws InvalidProtocolBufferException {
        BooleanArrayList booleans = (BooleanArrayList) list;
        int next = readVarint32(data, position, registers);
        int end = registers.intValue + next;
        while (next < end) {
            next = readVarint64(data, next, registers);
            booleans.addBoolean(registers.longValue != 0L);
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    public static int readPackedDoubles(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws InvalidProtocolBufferException {
        DoubleArrayList doubles = (DoubleArrayList) list;
        int next = readVarint32(data, position, registers);
        int length = registers.intValue;
        int end = next + length;
        if (end > data.length) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        // Room is reserved up front for length / 8 new elements, so addDouble does not grow the
        // array mid-loop. For example, size 3 plus a 40-byte payload gives newSize 8. An empty
        // backing array is replaced with at least 10 slots, while a non-empty one is enlarged by
        // ArrayCapacity.newCapacity until it holds newSize.
        int size = doubles.size;
        int newSize = length / 8 + size;
        double[] elements = doubles.elements;
        if (newSize > elements.length) {
            if (elements.length == 0) {
                doubles.elements = new double[Math.max(newSize, 10)];
            } else {
                int capacity;
                for (capacity = elements.length; capacity < newSize; capacity = ArrayCapacity.newCapacity(capacity, 3, 2, 1, 10)) {}
                doubles.elements = java.util.Arrays.copyOf(doubles.elements, capacity);
            }
        }
        // Each double is eight little-endian bytes reinterpreted through Double.longBitsToDouble.
        // Steps of 8 meet end exactly only when length is a multiple of 8, and the check below
        // throws for a run that overshoots.
        for (; next < end; next += 8) {
            doubles.addDouble(Double.longBitsToDouble(readFixed64(next, data)));
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    public static int readPackedFixed32s(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws InvalidProtocolBufferException {
        IntArrayList ints = (IntArrayList) list;
        int next = readVarint32(data, position, registers);
        int length = registers.intValue;
        int end = next + length;
        if (end > data.length) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        // This uses the same pre-sizing as readPackedDoubles but with 4-byte elements, so a
        // 20-byte payload added to a list of size 3 needs newSize 8.
        int size = ints.size;
        int newSize = length / 4 + size;
        int[] elements = ints.elements;
        if (newSize > elements.length) {
            if (elements.length == 0) {
                ints.elements = new int[Math.max(newSize, 10)];
            } else {
                int capacity;
                for (capacity = elements.length; capacity < newSize; capacity = ArrayCapacity.newCapacity(capacity, 3, 2, 1, 10)) {}
                ints.elements = java.util.Arrays.copyOf(ints.elements, capacity);
            }
        }
        for (; next < end; next += 4) {
            ints.addInt(readFixed32(next, data));
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    public static int readPackedFixed64s(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws InvalidProtocolBufferException {
        LongArrayList longs = (LongArrayList) list;
        int next = readVarint32(data, position, registers);
        int length = registers.intValue;
        int end = next + length;
        if (end > data.length) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        // Pre-sizing counts 8-byte elements, as in readPackedDoubles, but the values are stored as
        // raw longs.
        int size = longs.size;
        int newSize = length / 8 + size;
        long[] elements = longs.elements;
        if (newSize > elements.length) {
            if (elements.length == 0) {
                longs.elements = new long[Math.max(newSize, 10)];
            } else {
                int capacity;
                for (capacity = elements.length; capacity < newSize; capacity = ArrayCapacity.newCapacity(capacity, 3, 2, 1, 10)) {}
                longs.elements = java.util.Arrays.copyOf(longs.elements, capacity);
            }
        }
        for (; next < end; next += 8) {
            longs.addLong(readFixed64(next, data));
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    public static int readPackedFloats(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws InvalidProtocolBufferException {
        FloatArrayList floats = (FloatArrayList) list;
        int next = readVarint32(data, position, registers);
        int length = registers.intValue;
        int end = next + length;
        if (end > data.length) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        int size = floats.size;
        int newSize = length / 4 + size;
        float[] elements = floats.elements;
        if (newSize > elements.length) {
            if (elements.length == 0) {
                floats.elements = new float[Math.max(newSize, 10)];
            } else {
                int capacity;
                for (capacity = elements.length; capacity < newSize; capacity = ArrayCapacity.newCapacity(capacity, 3, 2, 1, 10)) {}
                floats.elements = java.util.Arrays.copyOf(floats.elements, capacity);
            }
        }
        // Each group of four bytes is reinterpreted as an IEEE float through Float.intBitsToFloat.
        for (; next < end; next += 4) {
            floats.addFloat(Float.intBitsToFloat(readFixed32(next, data)));
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    public static int readPackedInt32s(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws InvalidProtocolBufferException {
        IntArrayList ints = (IntArrayList) list;
        int next = readVarint32(data, position, registers);
        int end = registers.intValue + next;
        while (next < end) {
            next = readVarint32(data, next, registers);
            // Values are ZigZag-decoded: varint 1 becomes -1, 2 becomes 1 and 3 becomes -2.
            ints.addInt(ZigZag.decodeZigZag32(registers.intValue));
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    public static int readPackedInt64s(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws InvalidProtocolBufferException {
        LongArrayList longs = (LongArrayList) list;
        int next = readVarint32(data, position, registers);
        int end = registers.intValue + next;
        while (next < end) {
            next = readVarint64(data, next, registers);
            // This applies 64-bit ZigZag decoding to each varint, so 3 becomes -2.
            longs.addLong(ZigZag.decodeZigZag64(registers.longValue));
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    public static int readPackedUInt32s(byte[] data, int position, Internal.ProtobufList<?> list, ParseState registers) throws IOException {
        IntArrayList ints = (IntArrayList) list;
        int next = readVarint32(data, position, registers);
        int end = registers.intValue + next;
        while (next < end) {
            next = readVarint32(data, next, registers);
            // Unlike readPackedInt32s, the varint is stored unchanged, so values above
            // Integer.MAX_VALUE appear negative; 0xFFFFFFFF is stored as -1.
            ints.addInt(registers.intValue);
        }
        if (next != end) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return next;
    }

    /**
     * The length must be non-negative. The bytes are decoded as UTF-8, and a zero length yields
     * the empty string without decoding.
     */
    public static int readString(byte[] data, int position, ParseState registers) throws InvalidProtocolBufferException {
        int next = readVarint32(data, position, registers);
        int length = registers.intValue;
        if (length < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        if (length == 0) {
            registers.objectValue = "";
            return next;
        }
        registers.objectValue = new String(data, next, length, Internal.UTF_8);
        return next + length;
    }

    public static int readUnknownField(int tag, byte[] data, int position, int limit, UnknownFieldSet unknownFields, ParseState registers)
            throws InvalidProtocolBufferException {
        // Field number zero is invalid in the wire format, so a tag with nothing above its three
        // wire-type bits is rejected.
        if (tag >>> 3 == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        // The low three bits give the wire type: 0 varint, 1 fixed 64-bit, 2 length-delimited, 3
        // start group and 5 fixed 32-bit. Type 4 (end group), 6 and 7 fall through to invalidTag.
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType != 5) {
                            throw InvalidProtocolBufferException.invalidTag();
                        }
                        unknownFields.addField(tag, readFixed32(position, data));
                        position += 4;
                        return position;
                    }
                    UnknownFieldSet group = new UnknownFieldSet();
                    // The matching end tag keeps the field number and sets wire type 4, so tag
                    // 0x0B (field 1, start group) ends at 0x0C.
                    int endTag = tag & ~7 | 4;
                    if (++registers.recursionDepth >= 100) {
                        throw InvalidProtocolBufferException.recursionLimitExceeded();
                    }
                    int fieldTag = 0;
                    // Nested fields are read recursively into a separate UnknownFieldSet until the
                    // end tag appears. The depth counter is restored right after the loop, before
                    // the success check.
                    for (; position < limit; position = readUnknownField(fieldTag, data, position, limit, group, registers)) {
                        position = readVarint32(data, position, registers);
                        fieldTag = registers.intValue;
                        if (fieldTag == endTag) {
                            break;
                        }
                    }
                    registers.recursionDepth--;
                    // Running out of input before the end tag, or overshooting limit, is a parse
                    // failure.
                    if (position > limit || fieldTag != endTag) {
                        throw InvalidProtocolBufferException.parseFailure();
                    }
                    unknownFields.addField(tag, group);
                    return position;
                }
                int next = readVarint32(data, position, registers);
                int length = registers.intValue;
                if (length < 0) {
                    throw InvalidProtocolBufferException.negativeSize();
                }
                // A length-delimited unknown field is kept whole, with the same sign and bounds
                // checks as readBytes.
                if (length > data.length - next) {
                    throw InvalidProtocolBufferException.truncatedMessage();
                }
                if (length == 0) {
                    unknownFields.addField(tag, ByteString2.EMPTY);
                } else {
                    unknownFields.addField(tag, ByteString2.copyFrom(data, next, length));
                }
                return next + length;
            }
            unknownFields.addField(tag, readFixed64(position, data));
            position += 8;
            return position;
        }
        // Wire type 0 keeps the varint as a long, so 64-bit values survive intact.
        int next = readVarint64(data, position, registers);
        unknownFields.addField(tag, registers.longValue);
        return next;
    }

    public static int readVarint32Slow(int firstByte, byte[] data, int position, ParseState registers) {
        // Continues a varint whose first byte had its high bit set; position already points after
        // that byte. Each later byte adds seven more bits, so bytes AC 02 give 0x2C | 2 << 7 =
        // 300. Bits beyond the fifth byte don't fit in an int, so further bytes are only skipped
        // until one with a clear high bit, as with negative values sent as 64-bit varints.
        int result = firstByte & 0x7f;
        int next = position + 1;
        byte byte1 = data[position];
        if (byte1 >= 0) {
            registers.intValue = result | byte1 << 7;
            return next;
        }
        int result2 = result | (byte1 & 0x7f) << 7;
        int next2 = position + 2;
        byte byte2 = data[next];
        if (byte2 >= 0) {
            registers.intValue = result2 | byte2 << 14;
            return next2;
        }
        int result3 = result2 | (byte2 & 0x7f) << 14;
        int next3 = position + 3;
        byte byte3 = data[next2];
        if (byte3 >= 0) {
            registers.intValue = result3 | byte3 << 21;
            return next3;
        }
        int result4 = result3 | (byte3 & 0x7f) << 21;
        int next4 = position + 4;
        byte byte4 = data[next3];
        if (byte4 >= 0) {
            registers.intValue = result4 | byte4 << 28;
            return next4;
        }
        int result5 = result4 | (byte4 & 0x7f) << 28;
        int end;
        while (true) {
            end = next4 + 1;
            if (data[next4] >= 0) {
                break;
            }
            next4 = end;
        }
        registers.intValue = result5;
        return end;
    }

    public static int readVarint32(byte[] data, int position, ParseState registers) {
        int next = position + 1;
        byte firstByte = data[position];
        // A byte with its high bit clear is non-negative as a Java byte and forms the whole
        // varint, the common one-byte case.
        if (firstByte >= 0) {
            registers.intValue = firstByte;
            return next;
        }
        return readVarint32Slow(firstByte, data, next, registers);
    }

    /**
     * Reads consecutive unpacked entries of one varint field: the first value, then more while the
     * next tag equals tag. The returned position is left at the first differing tag.
     */
    public static int readRepeatedVarint32(int tag, byte[] data, int position, int limit, Internal.ProtobufList<?> list, ParseState registers) {
        IntArrayList ints = (IntArrayList) list;
        int next = readVarint32(data, position, registers);
        ints.addInt(registers.intValue);
        while (next < limit) {
            int pos = readVarint32(data, next, registers);
            if (tag != registers.intValue) {
                break;
            }
            next = readVarint32(data, pos, registers);
            ints.addInt(registers.intValue);
        }
        return next;
    }

    public static int readVarint64(byte[] data, int position, ParseState registers) {
        int next = position + 1;
        // The byte is sign-extended into the long, so value >= 0 means the continuation bit is
        // clear.
        long value = data[position];
        if (value >= 0L) {
            registers.longValue = value;
            return next;
        }
        int next2 = position + 2;
        byte byteValue = data[next];
        long result = value & 0x7fL | (long) (byteValue & 0x7f) << 7;
        int shift = 7;
        // Each further byte adds seven bits at a shift seven higher than the last, until a byte
        // with its high bit clear ends the varint.
        while (byteValue < 0) {
            byteValue = data[next2];
            shift += 7;
            result |= (long) (byteValue & 0x7f) << shift;
            next2++;
        }
        registers.longValue = result;
        return next2;
    }

    public static <T> int parseGroupField(Object message, Schema<T> schema, byte[] data, int position, int limit, int endGroup, ParseState registers)
            throws IOException {
        GeneratedMessageSchema<T> generatedSchema = (GeneratedMessageSchema<T>) schema;
        // Each nesting level bumps recursionDepth, and reaching 100 throws, which bounds the stack
        // depth for deeply nested input.
        if (++registers.recursionDepth >= 100) {
            throw InvalidProtocolBufferException.recursionLimitExceeded();
        }
        int next = generatedSchema.parse((T) message, data, position, limit, endGroup, registers);
        registers.recursionDepth--;
        registers.objectValue = message;
        return next;
    }

    public static <T> int parseMessageField(Object message, Schema<T> schema, byte[] data, int position, int limit, ParseState registers)
            throws IOException {
        // A one-byte length prefix is read inline. A negative byte means a multi-byte varint, and
        // decoding falls back to readVarint32Slow.
        int start = position + 1;
        int length = data[position];
        if (length < 0) {
            start = readVarint32Slow(length, data, start, registers);
            length = registers.intValue;
        }
        // The body must fit before limit, not merely inside data, so a nested message cannot read
        // past the end of its parent.
        if (length < 0 || length > limit - start) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        if (++registers.recursionDepth >= 100) {
            throw InvalidProtocolBufferException.recursionLimitExceeded();
        }
        int end = start + length;
        // mergeFrom is bounded to [start, end), and the returned end is where the enclosing parser
        // resumes.
        schema.mergeFrom((T) message, data, start, end, registers);
        registers.recursionDepth--;
        registers.objectValue = message;
        return end;
    }

    /**
     * Advances past one field without keeping it, following the same wire-type rules as
     * readUnknownField. Groups are skipped recursively up to their end tag.
     */
    public static int skipField(int tag, byte[] data, int position, int limit, ParseState registers) throws InvalidProtocolBufferException {
        if (tag >>> 3 == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType != 5) {
                            throw InvalidProtocolBufferException.invalidTag();
                        }
                        position += 4;
                        return position;
                    }
                    int endTag = tag & ~7 | 4;
                    int fieldTag = 0;
                    for (; position < limit; position = skipField(fieldTag, data, position, limit, registers)) {
                        position = readVarint32(data, position, registers);
                        fieldTag = registers.intValue;
                        if (fieldTag == endTag) {
                            break;
                        }
                    }
                    if (position > limit || fieldTag != endTag) {
                        throw InvalidProtocolBufferException.parseFailure();
                    }
                    return position;
                }
                // A length-delimited field is skipped by reading its length and adding it to the
                // position just after the length.
                return readVarint32(data, position, registers) + registers.intValue;
            }
            position += 8;
            return position;
        }
        return readVarint64(data, position, registers);
    }

    /**
     * Carries the out-values that the read methods cannot return alongside the new position, plus
     * the nesting depth. One instance is passed down through all nested calls.
     */
    public static final class ParseState {
        public int intValue;
        public long longValue;
        public Object objectValue;
        public int recursionDepth;
        public final ExtensionRegistryLite extensionRegistry;

        public ParseState(ExtensionRegistryLite extensionRegistry) {
            // getClass() rejects a null registry with NullPointerException.
            extensionRegistry.getClass();
            this.extensionRegistry = extensionRegistry;
        }
    }
}
