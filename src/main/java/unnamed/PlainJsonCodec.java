package unnamed;

/**
 * A JSON codec that can encode and decode objects to and from JSON format.
 */
public final class PlainJsonCodec extends JsonCodec {
    /**
     * Concrete JsonCodec with no added behaviour, for codecs built from a given config and
     * registry.
     */
    public PlainJsonCodec(final JsonConfig config, final SerializerRegistry policy) {
        super(config, policy);
    }
}
