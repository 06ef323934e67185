/*
 * Looks up the Schema for a message class, building and caching one per class on first request. A
 * miss first checks that the class extends GeneratedMessageLite or the class held in
 * SchemaUtil.generatedMessageClass. It then reads the class's MessageInfo and picks a schema by
 * two tests: message-set wire format or not, and lite or full message class. Each choice wires the
 * matching lite or full helper schemas into the new schema, and non-message-set proto3 messages
 * get no extension schema. The cache is a ConcurrentHashMap filled with putIfAbsent, so threads
 * racing on one class all end up with the first schema stored.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    /**
     * Shared registry; any other instance keeps its own separate cache.
     */
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();
    public final ConcurrentHashMap<Class<?>, Schema<?>> schemaCache;
    public final MessageSchemaFactory schemaFactory;

    public SchemaRegistry() {
        this.schemaCache = new ConcurrentHashMap<>();
        this.schemaFactory = new MessageSchemaFactory();
    }

    public final <T> Schema<T> schemaFor(Class<T> cls) {
        Charset charset = Internal.UTF_8;
        // A null class goes to the null-argument check before the cache is touched, since
        // ConcurrentHashMap.get rejects null keys.
        if (cls == null) {
            NullChecks.throwNullArgument("messageType");
            return null;
        }
        Schema<T> schema = (Schema) this.schemaCache.get(cls);
        if (schema != null) {
            return schema;
        }
        MessageSchemaFactory factory = this.schemaFactory;
        Class<?> cls2 = SchemaUtil.generatedMessageClass;
        // When SchemaUtil.generatedMessageClass is null, a class outside GeneratedMessageLite
        // passes this check; otherwise it must extend one of the two.
        if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
            Class<?> cls3 = TestEnvironmentDetector.memoryClass;
            Class cls4 = SchemaUtil.generatedMessageClass;
            if (cls4 != null && !cls4.isAssignableFrom(cls)) {
                ArgumentChecks.throwIllegalArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
        }
        MessageInfo info = factory.infoFactory.messageInfoFor(cls);
        Schema<T> created;
        // Message-set types get a MessageSetSchema around the default instance, built from the
        // lite or full unknown-field and extension schemas; on the full path a missing extension
        // schema goes to ThrowingConsumer.throwIllegalState.
        if (info.isMessageSetWireFormat()) {
            Class<?> cls5 = TestEnvironmentDetector.memoryClass;
            if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                UnknownFieldSetLiteSchema unknownFieldSchema = SchemaUtil.liteUnknownFieldSchema;
                LiteExtensionSchema extensionSchema = ExtensionSchemas.liteSchema;
                MessageLite defaultInstance = info.getDefaultInstance();
                created = new MessageSetSchema<>(unknownFieldSchema, extensionSchema, defaultInstance);
            } else {
                UnknownFieldSetSchema unknownFieldSchema = SchemaUtil.fullUnknownFieldSchema;
                FullExtensionSchema extensionSchema = ExtensionSchemas.fullSchema;
                if (extensionSchema == null) {
                    ThrowingConsumer.throwIllegalState("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                MessageLite defaultInstance = info.getDefaultInstance();
                created = new MessageSetSchema<>(unknownFieldSchema, extensionSchema, defaultInstance);
            }
        } else {
            Class<?> cls6 = TestEnvironmentDetector.memoryClass;
            if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                MutableInstanceFactory mutableInstanceFactory = NewInstanceSchemas.liteSchema;
                RepeatedFieldAccessor repeatedFieldAccessor = ListFieldSchemas.liteSchema;
                UnknownFieldSetLiteSchema unknownFieldSchema2 = SchemaUtil.liteUnknownFieldSchema;
                LiteExtensionSchema extensionSchema2;
                // Proto3 messages get no extension schema; other syntaxes use the lite one.
                switch (info.getSyntax()) {
                    case PROTO3:
                        extensionSchema2 = null;
                        break;
                    default:
                        extensionSchema2 = ExtensionSchemas.liteSchema;
                        break;
                }
                LiteMapFieldSchema mapFieldSchema = MapFieldSchemas.liteSchema;
                // Any MessageInfo other than ProtoMessageInfo reaches throw null, which raises a
                // NullPointerException.
                if (!(info instanceof ProtoMessageInfo)) {
                    int[] emptyInts = GeneratedMessageSchema.EMPTY_INT_ARRAY;
                    // only raw message infos are supported here
                    StructuredMessageInfo structured = (StructuredMessageInfo) info;
                    throw null;
                }
                created = GeneratedMessageSchema.newSchema((ProtoMessageInfo) info, mutableInstanceFactory, repeatedFieldAccessor, unknownFieldSchema2, extensionSchema2, mapFieldSchema);
            } else {
                NewInstanceFactory newInstanceFactory = NewInstanceSchemas.fullSchema;
                FullListFieldSchema listFieldSchema = ListFieldSchemas.fullSchema;
                UnknownFieldSetSchema unknownFieldSchema3 = SchemaUtil.fullUnknownFieldSchema;
                FullExtensionSchema extensionSchema3;
                switch (info.getSyntax()) {
                    case PROTO3:
                        extensionSchema3 = null;
                        break;
                    default:
                        // For a non-proto3 message the full path also needs the full extension
                        // schema, and reports the runtime as not loaded when it is absent.
                        extensionSchema3 = ExtensionSchemas.fullSchema;
                        if (extensionSchema3 != null) {
                            break;
                        }
                        ThrowingConsumer.throwIllegalState("Protobuf runtime is not correctly loaded.");
                        return null;
                }
                FullMapFieldSchema mapFieldSchema = MapFieldSchemas.fullSchema;
                if (!(info instanceof ProtoMessageInfo)) {
                    int[] emptyInts = GeneratedMessageSchema.EMPTY_INT_ARRAY;
                    // only raw message infos are supported here
                    StructuredMessageInfo structured = (StructuredMessageInfo) info;
                    throw null;
                }
                created = GeneratedMessageSchema.newSchema((ProtoMessageInfo) info, newInstanceFactory, listFieldSchema, unknownFieldSchema3, extensionSchema3, mapFieldSchema);
            }
        }
        // If another thread stored a schema for this class first, that one is returned and the one
        // built here is dropped.
        Schema existing = this.schemaCache.putIfAbsent(cls, created);
        if (existing != null) {
            return existing;
        }
        return created;
    }
}
