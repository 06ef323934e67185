package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final SchemaCreator factory = new SchemaCreator();

    public final n09 schemaFor(Class messageType) {
        ConcurrentHashMap schemaCache = this.schemaCache;
        n09 schema = (n09) schemaCache.get(messageType);
        if (schema == null) {
            SchemaCreator factory = this.factory;
            Class requestedType = messageType;
            factory.getClass();
            u76 protoUtils1 = SchemaHelpers.DEFAULT_UTILS;
            if (!ParentContext.class.isAssignableFrom(messageType)) {
                int marker = WireConstants.MARKER;
            }

            MessageDescription value = factory.infoSource.infoFor(requestedType);
            if (!value.isSetFormat()) {
                int marker = WireConstants.MARKER;
                int defaultValue = g09.a;
                int noValue = DownloadDefaults.NO_VALUE;
                u76 protoUtils2 = SchemaHelpers.DEFAULT_UTILS;
                EmptyHolder holder = value.getFormatKind() - 1 != 1 ? HolderDefaults.INSTANCE : null;
                int none = Constants2.NONE;
                schema = RegularSchema.create(value, protoUtils2, holder);
           } else {
                int marker = WireConstants.MARKER;
                u76 protoUtils3 = SchemaHelpers.DEFAULT_UTILS;
                EmptyHolder holder = HolderDefaults.INSTANCE;
                EncodedStream prototype = value.getPrototype();
                schema = new SetSchema(protoUtils3, prototype);
          }

            n09 delegate = (n09)schemaCache.putIfAbsent(messageType, schema);
            if (delegate != null) {
                schema = delegate;
            }
        }

        return schema;
    }
}
