/*
 * Reads, writes, sizes, merges and compares messages in the protobuf MessageSet layout, where each
 * extension travels inside a repeated group item that holds a type id (field 2) and payload bytes
 * (field 3). A message's state lives in two stores: the unknown-field builder reached through
 * unknownFieldSchema and the extension FieldSet reached through extensionSchema. Merging, sizing,
 * equality and hashing consult extensions only when hasExtensions is set. Both parse paths first
 * make the two stores writable. They then send each item either into the extension set, when the
 * registry knows its type id, or into the unknown fields as a length-delimited record.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MessageSchema2<T> implements Schema<T> {
    /**
     * Supplies a message's extension FieldSet and resolves extension lookups by type id; parsing,
     * writing and isInitialized use it whether or not hasExtensions is set.
     */
    public final MessageSchema<?> extensionSchema;
    /**
     * Computed once from the default instance; it gates extension work in mergeFrom,
     * getSerializedSize, messageEquals and messageHashCode.
     */
    public final boolean hasExtensions;
    /**
     * Prototype for extension lookups and for newInstance.
     */
    public final MessageLite defaultInstance;
    public final UnknownFieldSchema<?, ?> unknownFieldSchema;

    /**
     * extensionSchema is queried here before any field is stored, so it must not be null.
     */
    public MessageSchema2(UnknownFieldSchema<?, ?> unknownFieldSchema, MessageSchema<?> extensionSchema, MessageLite defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.hasExtensions = extensionSchema.hasExtension(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    /**
     * The unknown fields of t2 are merged into those of t and stored back on t; extensions are
     * merged afterwards only when hasExtensions is set.
     */
    @Override
    public final void mergeFrom(T t, T t2) {
        Class<?> messageClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
        UnknownFieldSchema<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        ((UnknownFieldSchema) unknownFieldSchema).setFieldsToMessage(t, unknownFieldSchema.merge(unknownFieldSchema.getBuilderFromObject(t), unknownFieldSchema.getBuilderFromObject(t2)));
        if (this.hasExtensions) {
            SchemaUtil.mergeExtensions(this.extensionSchema, t, t2);
        }
    }

    @Override
    public final void makeImmutable(T t) {
        this.unknownFieldSchema.makeImmutable(t);
        this.extensionSchema.getMutable(t).makeImmutable();
    }

    /**
     * Only the extension set decides initialisation; unknown fields are not checked.
     */
    @Override
    public final boolean isInitialized(T t) {
        return this.extensionSchema.getMutable(t).isInitialized();
    }

    /**
     * Writes every extension as one MessageSet item and then the unknown fields, so extensions
     * always precede unknown fields in the output.
     */
    @Override
    public final void writeTo(Object obj, Writer writer) throws IOException {
        ByteString2 singleByteString;
        FieldSet<?> mutable = this.extensionSchema.getMutable(obj);
        Iterator it = mutable.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry next = (Map.Entry) it.next();
            FieldSet.FieldDescriptorLite key = (FieldSet.FieldDescriptorLite) next.getKey();
            // Only singular, unpacked, message-typed extensions can form an item; any other field
            // aborts through throwIllegalState, and the unknown fields are then not written.
            if (key.getLiteType() != FieldType.MESSAGE || key.isRepeated() || key.isPacked()) {
                ThrowingConsumer.throwIllegalState("Found invalid MessageSet item.");
                return;
            } else if (next instanceof LazyField.LazyEntry) {
                // Lazy entries are written from their serialised bytes, without parsing the value
                // back into a message.
                int number = key.getNumber();
                LazyFieldLite lazyField = (LazyField) ((LazyField.LazyEntry) next).entry.getValue();
                // Double-checked: the unlocked read covers bytes that are already memoised, and
                // the second check under the lock keeps two threads from serialising the same
                // value twice.
                if (lazyField.memoizedBytes != null) {
                    singleByteString = lazyField.memoizedBytes;
                } else {
                    synchronized (lazyField) {
                        if (lazyField.memoizedBytes != null) {
                            singleByteString = lazyField.memoizedBytes;
                        } else {
                            // A lazy field with no value is written as an empty byte string.
                            if (lazyField.value == null) {
                                lazyField.memoizedBytes = ByteString2.EMPTY;
                            } else {
                                lazyField.memoizedBytes = lazyField.value.toByteString();
                            }
                            singleByteString = lazyField.memoizedBytes;
                        }
                    }
                }
                writer.writeObject(number, singleByteString);
            } else {
                writer.writeObject(key.getNumber(), next.getValue());
            }
        }
        UnknownFieldSchema<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        unknownFieldSchema.writeTo(unknownFieldSchema.getBuilderFromObject(obj), writer);
    }

    /**
     * Sums the unknown fields' size in MessageSet form and, when hasExtensions is set,
     * computeSizeOfEntry for every extension entry.
     */
    @Override
    public final int getSerializedSize(AbstractMessageLite messageLite) {
        UnknownFieldSchema<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        int sizeAsMessageSet = ((UnknownFieldSchema) unknownFieldSchema).getSerializedSizeAsMessageSet(unknownFieldSchema.getBuilderFromObject(messageLite));
        if (this.hasExtensions) {
            FieldMap fieldMap = this.extensionSchema.getMutable(messageLite).fields;
            int size = fieldMap.size;
            int i2 = 0;
            // FieldMap holds an indexed part of size entries plus a set of overflow entries; both
            // must be walked or some entries would go uncounted.
            for (int i3 = 0; i3 < size; i3++) {
                i2 += FieldSet.computeSizeOfEntry(fieldMap.getEntryAt(i3));
            }
            Iterator it = fieldMap.getOverflowEntries().iterator();
            while (it.hasNext()) {
                i2 += FieldSet.computeSizeOfEntry((Map.Entry) it.next());
            }
            sizeAsMessageSet += i2;
        }
        return sizeAsMessageSet;
    }

    /**
     * Generated messages create a mutable instance directly; other MessageLite types go through a
     * new builder and buildPartial, which skips required-field checks.
     */
    @Override
    public final T newInstance() {
        MessageLite messageLite = this.defaultInstance;
        return messageLite instanceof GeneratedMessageLite ? (T) ((GeneratedMessageLite) messageLite).newMutableInstance() : (T) messageLite.newBuilderForType().buildPartial();
    }

    /**
     * Unknown fields are compared first, and a mismatch returns false without looking at
     * extensions.
     */
    @Override
    public final boolean messageEquals(GeneratedMessageLite generatedMessageLite, GeneratedMessageLite generatedMessageLite2) {
        if (!this.unknownFieldSchema.getBuilderFromObject(generatedMessageLite).equals(this.unknownFieldSchema.getBuilderFromObject(generatedMessageLite2))) {
            return false;
        }
        if (this.hasExtensions) {
            return this.extensionSchema.getMutable(generatedMessageLite).equals(this.extensionSchema.getMutable(generatedMessageLite2));
        }
        return true;
    }

    /**
     * Parses items until the reader reports Integer.MAX_VALUE as the field number, which marks the
     * end of input, or until parseMessageSetItem returns false.
     */
    @Override
    public final void parseFrom(Object obj, Reader reader, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        UnknownFieldSchema<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        Object builderFromMessage = unknownFieldSchema.getBuilderFromMessage(obj);
        MessageSchema<?> messageSchema = this.extensionSchema;
        FieldSet<?> fieldSet = messageSchema.getImmutable(obj);
        // The finally block stores the unknown-field builder back on the message even after an
        // early return or a parse error, so fields already read are kept.
        try {
            while (reader.getFieldNumber() != Integer.MAX_VALUE) {
                if (!parseMessageSetItem(reader, extensionRegistryLite, messageSchema, fieldSet, unknownFieldSchema, builderFromMessage)) {
                    return;
                }
            }
        } finally {
            ((UnknownFieldSchema) unknownFieldSchema).setToMessage(obj, builderFromMessage);
        }
    }

    /**
     * Computes unknownHash * 53 + extensionHash; for example, hashes 2 and 7 give 2 * 53 + 7 =
     * 113. Without extensions it returns the unknown-field hash alone.
     */
    @Override
    public final int messageHashCode(GeneratedMessageLite generatedMessageLite) {
        int hashCode = this.unknownFieldSchema.getBuilderFromObject(generatedMessageLite).hashCode();
        if (!this.hasExtensions) {
            return hashCode;
        }
        return this.extensionSchema.getMutable(generatedMessageLite).fields.hashCode() + (hashCode * 53);
    }

    /**
     * Parses bArr from offset i up to, but not including, i2, writing straight into the message's
     * unknown fields and extension set; parseState carries each decoded value out of the
     * WireDecoder calls.
     */
    @Override
    public final void parseFrom(T t, byte[] bArr, int i, int i2, WireDecoder.ParseState parseState) throws IOException {
        UnknownFieldSetLite unknownFieldSetLite = ((GeneratedMessageLite) t).unknownFields;
        // The shared empty default must not be written to, so a private set is attached before
        // parsing.
        if (unknownFieldSetLite == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            unknownFieldSetLite = new UnknownFieldSetLite();
            ((GeneratedMessageLite) t).unknownFields = unknownFieldSetLite;
        }
        GeneratedMessageLite.ExtendableMessage extendableMessage = (GeneratedMessageLite.ExtendableMessage) t;
        FieldSet fieldSet = extendableMessage.extensions;
        // An immutable extension set may be shared, so it is cloned before any setField.
        if (fieldSet.isImmutable) {
            extendableMessage.extensions = fieldSet.clone();
        }
        FieldSet fieldSet2 = extendableMessage.extensions;
        GeneratedMessageLite.GeneratedExtension<?, ?> generatedExtension = null;
        while (i < i2) {
            // readVarint32 returns the next offset and leaves the decoded tag in
            // parseState.intValue.
            int readVarint32 = WireDecoder.readVarint32(bArr, i, parseState);
            int i3 = parseState.intValue;
            ExtensionRegistryLite extensionRegistryLite = parseState.extensionRegistry;
            MessageLite messageLite = this.defaultInstance;
            MessageSchema<?> messageSchema = this.extensionSchema;
            // Tag 11 is (1 << 3) | 3, field 1 with the start-group wire type, which opens a
            // MessageSet item.
            if (i3 == 11) {
                int i4 = 0;
                ByteString2 byteString2 = null;
                while (readVarint32 < i2) {
                    readVarint32 = WireDecoder.readVarint32(bArr, readVarint32, parseState);
                    int i5 = parseState.intValue;
                    // The upper bits hold the field number and the low three bits the wire type;
                    // tag 26 splits into field 3, wire type 2.
                    int i6 = i5 >>> 3;
                    int i7 = i5 & 7;
                    if (i6 != 2) {
                        if (i6 == 3) {
                            if (generatedExtension == null) {
                                // Payload bytes of an unregistered type are kept raw so they can
                                // be stored as an unknown field once the item ends.
                                if (i7 == 2) {
                                    readVarint32 = WireDecoder.readBytes(bArr, readVarint32, parseState);
                                    byteString2 = (ByteString2) parseState.objectValue;
                                    continue;
                                }
                            } else {
                                // A registered type is parsed at once with the schema of its
                                // default message and stored in the extension set.
                                readVarint32 = WireDecoder.readMessage(SchemaRegistry.DEFAULT.schemaFor(generatedExtension.messageDefaultInstance.getClass()), bArr, readVarint32, i2, parseState);
                                fieldSet2.setField(generatedExtension.descriptor, parseState.objectValue);
                                continue;
                            }
                        }
                    } else if (i7 == 0) {
                        // A varint in field 2 is the type id, which selects the extension from the
                        // registry; null means the type is not registered.
                        readVarint32 = WireDecoder.readVarint32(bArr, readVarint32, parseState);
                        i4 = parseState.intValue;
                        generatedExtension = messageSchema.getExtension(extensionRegistryLite, messageLite, i4);
                        continue;
                    }
                    // End of the message set item
                    if (i5 == 12) {
                        break;
                    }
                    // 12 is (1 << 3) | 4, the group end. Anything else that reaches here, such as
                    // field 3 with another wire type, is skipped.
                    readVarint32 = WireDecoder.skipField(i5, bArr, readVarint32, i2, parseState);
                }
                // The raw payload becomes a length-delimited unknown field numbered by the type
                // id; type id 5 gives tag (5 << 3) | 2 = 42.
                if (byteString2 != null) {
                    unknownFieldSetLite.addLengthDelimited((i4 << 3) | 2, byteString2);
                }
            } else if ((i3 & 7) == 2) {
                // A length-delimited field outside any item is treated as an extension numbered by
                // its field number, parsed eagerly or kept as unknown.
                generatedExtension = messageSchema.getExtension(extensionRegistryLite, messageLite, i3 >>> 3);
                if (generatedExtension == null) {
                    readVarint32 = WireDecoder.readUnknownField(i3, bArr, readVarint32, i2, unknownFieldSetLite, parseState);
                } else {
                    readVarint32 = WireDecoder.readMessage(SchemaRegistry.DEFAULT.schemaFor(generatedExtension.messageDefaultInstance.getClass()), bArr, readVarint32, i2, parseState);
                    fieldSet2.setField(generatedExtension.descriptor, parseState.objectValue);
                }
            } else {
                // Fields of any other wire type are skipped.
                readVarint32 = WireDecoder.skipField(i3, bArr, readVarint32, i2, parseState);
            }
            i = readVarint32;
        }
        // Parsing must stop exactly at i2; a field running past the limit leaves i beyond it and
        // fails the parse.
        if (i != i2) {
            throw InvalidProtocolBufferException.parseFailure();
        }
    }

    /**
     * Handles one top-level field and returns false only when a field that is neither an item nor
     * length-delimited cannot be skipped, which ends parseFrom. Within an item the type id and the
     * payload may arrive in either order.
     */
    public final boolean parseMessageSetItem(Reader reader, ExtensionRegistryLite extensionRegistryLite, MessageSchema messageSchema, FieldSet fieldSet, UnknownFieldSchema unknownFieldSchema, Object obj) throws IOException {
        int i = reader.tag;
        MessageLite messageLite = this.defaultInstance;
        if (i != 11) {
            // A bare length-delimited field is looked up as an extension by its field number;
            // known ones are parsed lazily, and the rest go to the unknown-field builder.
            if ((i & 7) == 2) {
                int i2 = i >>> 3;
                GeneratedMessageLite.GeneratedExtension<?, ?> extension = messageSchema.getExtension(extensionRegistryLite, messageLite, i2);
                if (extension != null) {
                    messageSchema.parseLazy(reader, extension, extensionRegistryLite, fieldSet);
                    return true;
                }
                return unknownFieldSchema.parseField(obj, reader, 0);
            }
            return reader.skipField();
        }
        GeneratedMessageLite.GeneratedExtension<?, ?> generatedExtension = null;
        ByteString2 readBytes = null;
        int i3 = 0;
        // Walks the item's inner fields: 16 is field 2 as a varint (the type id), 26 is field 3
        // length-delimited (the payload), and 12 ends the group.
        while (reader.getFieldNumber() != Integer.MAX_VALUE) {
            int i4 = reader.tag;
            if (i4 == 16) {
                reader.setTag(0);
                i3 = reader.input.readInt32();
                generatedExtension = messageSchema.getExtension(extensionRegistryLite, messageLite, i3);
                continue;
            }
            if (i4 == 26) {
                // Once the type id is known, the payload is parsed lazily; if the payload comes
                // first, it is buffered as bytes until the item ends.
                if (generatedExtension != null) {
                    messageSchema.parseLazy(reader, generatedExtension, extensionRegistryLite, fieldSet);
                    continue;
                }
                readBytes = reader.readBytes();
                continue;
            }
            // Any other field is skipped, and one that cannot be skipped stops the loop; the check
            // below then fails unless the tag was 12.
            if (i4 == 12 || !reader.skipField()) {
                break;
            }
        }
        // The item must end on its group-end tag; running out of input inside an item is an error.
        if (reader.tag != 12) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
        // A buffered payload is parsed eagerly if the type id turned up later in the same item;
        // otherwise it is stored as an unknown length-delimited field under that type id.
        if (readBytes != null) {
            if (generatedExtension != null) {
                messageSchema.parseEager(readBytes, generatedExtension, extensionRegistryLite, fieldSet);
                return true;
            }
            unknownFieldSchema.addLengthDelimited(obj, i3, readBytes);
        }
        return true;
    }
}
