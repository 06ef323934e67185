/*
 * JSON codec holding a config, a serializer registry and a pool of its own. decode reads a string
 * through an ObjectDecoder and requires that nothing follows the value. encode writes through an
 * ObjectEncoder into a builder whose char array is borrowed from a shared pool. DEFAULT is one
 * shared instance built once in the static block, with DefaultConfig.INSTANCE as its registry.
 */
package unnamed;

/**
 * A JSON codec that can encode and decode objects to and from JSON format.
 */
public abstract class JsonCodec {
    public static final DefaultCodec DEFAULT;
    public final JsonConfig config;
    public final SerializerRegistry policy;
    public final ObjectPool pool;

    static {
        JsonConfig defaultConfig = new JsonConfig(
                false,
                true,
                "    ",
                "type",
                true,
                CodecPolicy.POLYMORPHIC
        );
        SerializerRegistry emptyRegistry = DefaultConfig.INSTANCE;
        DEFAULT = new DefaultCodec(defaultConfig, emptyRegistry);
    }

    public JsonCodec(JsonConfig config, SerializerRegistry policy) {
        super();
        this.config = config;
        this.policy = policy;
        // Each codec has its own ObjectPool, not shared with DEFAULT or other instances.
        this.pool = new ObjectPool();
    }

    public final Object decode(TypedSource descriptor, String input) {
        JsonReader reader = new JsonReader(input);
        Object result = new ObjectDecoder(this, JsonKind.OBJ, reader, descriptor.getDescriptor(), null).decodeFrom(descriptor);
        // Going by the error text, token 10 stands for end of input; for input "{}x", {} is
        // decoded and the trailing data fails the parse.
        if (reader.peekToken() != 10) {
            int lastIndex = reader.position - 1;
            JsonReader.fail$default(reader, "Expected EOF after parsing, but had " + reader.input.charAt(lastIndex) + " instead", 0, null, 6);
            throw null;
        } else {
            return result;
        }
    }

    public final String encode(TypedSource descriptor, Object value) {
        StringBuilderBase output = new StringBuilderBase();

        // Reuse a pooled char buffer when one is available
        CharArrayPool charPool = CharArrayPool.INSTANCE;
        char[] taken;
        synchronized (charPool) {
            ObjectDeque arrays = charPool.arrays;
            boolean empty = arrays.isEmpty();
            taken = null;
            char[] last = (char[]) (empty ? null : arrays.removeLast());
            if (last != null) {
                charPool.totalSize -= last.length;
                taken = last;
            }
        }
        output.array = taken == null ? new char[128] : taken;

        try {

            JsonKind mode = JsonKind.OBJ;

            // One slot is made for each JsonKind entry.
            Slot[] slots = new Slot[JsonKind.getEntries().size()];

            AbstractWriter writer = new AbstractWriter(output);


            (new ObjectEncoder(
                    writer,
                    this,
                    mode,
                    slots)
            ).encodeValue(descriptor, value);
            return output.toString();


        } finally {
            // release runs in finally, so it happens whether encoding returns or throws; the
            // string is built before it.
            output.release();
        }

    }

    public static final class DefaultCodec extends JsonCodec {
        public DefaultCodec(JsonConfig config, SerializerRegistry registry) {
            super(config, registry);
        }
    }

}
