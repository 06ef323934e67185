/*
 * Helpers for protobuf-style messages. They lazily give a message its own mutable unknown-field
 * set, write a class's type descriptor, and read one unknown field from the wire into an
 * UnknownFieldSet. parseUnknownField reads the field's value by wire type and stores it under its
 * original tag, recursing into groups with a depth counter.
 */
package unnamed;

import java.io.IOException;

public final class ProtoUtils {

    public static UnknownFieldSet getUnknownFields(final Object o) {
        final ProtoMessage protoMessage = (ProtoMessage) o;
        UnknownFieldSet unknownFields;
        // EMPTY is a shared instance compared by identity. A message that still holds it gets a
        // new set, so callers can add fields without changing the shared one.
        if ((unknownFields = protoMessage.unknownFields) == UnknownFieldSet.EMPTY) {
            protoMessage.unknownFields = (unknownFields = UnknownFieldSet.newInstance());
        }
        return unknownFields;
    }

    // Writes one "[" per array dimension, then the component type's descriptor.
    public static final void appendDescriptor(final StringBuilder sb, Class<?> clazz) {
        while (clazz.isArray()) {
            sb.append("[");
            clazz = clazz.getComponentType();
        }
        if (clazz.equals(Void.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Integer.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Long.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Short.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Byte.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Boolean.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Character.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Float.TYPE)) {
            sb.append("");
        } else if (clazz.equals(Double.TYPE)) {
            sb.append("");
        } else {
            sb.append("");
            // Class names use slashes, so java.lang.String becomes java/lang/String, closed by
            // ';'.
            sb.append(clazz.getName().replace('.', '/'));
            sb.append(";");
        }
    }

    /**
     * Expects codedWriter.tag to hold the tag just read. Returns true when a field was stored and
     * false when parsing of the enclosing group should stop.
     */
    public static boolean parseUnknownField(final int depth, final Object o, final CodedWriter codedWriter) throws IOException {
        final CodedReader input = codedWriter.input;
        final int tag = codedWriter.tag;
        // The low three bits are the wire type and the rest are the field number. Tag 26 (0x1A) is
        // field 3 with wire type 2, and it is stored again as 3 << 3 | 2 = 26.
        final int fieldNumber = tag >>> 3;
        switch (tag & 0x7) {
            case 5: {
                codedWriter.requireWireType(5);
                final int fixed32 = input.readFixed32();
                ((UnknownFieldSet) o).storeField(fieldNumber << 3 | 0x5, fixed32);
                return true;
            }
            case 4: {
                // An end-group tag inside a group returns false, so the enclosing loop stops and
                // checks the tag. At depth 0 there is no open group, so it is reported as a
                // mismatch.
                if (depth != 0) {
                    return false;
                }
                ProtocolErrors.report("Protocol message end-group tag did not match expected tag.");
                return false;
            }
            case 3: {
                final UnknownFieldSet instance = UnknownFieldSet.newInstance();
                final int groupTag = fieldNumber << 3;
                final int nextDepth = depth + 1;
                // A group starting at depth 99 or deeper is refused, which bounds recursion at 100
                // levels.
                if (nextDepth >= 100) {
                    ProtocolErrors.report("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                    return false;
                }
                // Reads nested fields until the input ends or a field stops the group.
                while (codedWriter.readFieldNumber() != Integer.MAX_VALUE && parseUnknownField(nextDepth, instance, codedWriter)) {
                }
                // The group must close with an end-group tag for the same field. For field 5 the
                // start tag is 43 (5 << 3 | 3), so the end tag must be 44.
                if ((groupTag | 0x4) == codedWriter.tag) {
                    // The nested set is frozen before it is stored, so it cannot be changed later.
                    if (instance.mutable) {
                        instance.mutable = false;
                    }
                    ((UnknownFieldSet) o).storeField(groupTag | 0x3, (Object)instance);
                    return true;
                }
                ProtocolErrors.report("Protocol message end-group tag did not match expected tag.");
                return false;
            }
            case 2: {
                final ByteString3 bytes = codedWriter.readBytes();
                ((UnknownFieldSet) o).storeField(fieldNumber << 3 | 0x2, (Object)bytes);
                return true;
            }
            case 1: {
                codedWriter.requireWireType(1);
                final long fixed64 = input.readFixed64();
                ((UnknownFieldSet) o).storeField(fieldNumber << 3 | 0x1, fixed64);
                return true;
            }
            case 0: {
                codedWriter.requireWireType(0);
                final long varint = input.readRawVarint64();
                ((UnknownFieldSet) o).storeField(fieldNumber << 3, varint);
                return true;
            }
            // Wire types 6 and 7 are not defined and go to onInvalidWireType.
            default: {
                DirNameBuilder.onInvalidWireType();
                return false;
            }
        }
    }
}
