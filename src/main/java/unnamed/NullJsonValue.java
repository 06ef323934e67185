/*
 * Single shared JSON value whose content is the text null, with an accessor that returns the
 * matching singleton serializer.
 */
package unnamed;

public final class NullJsonValue extends JsonPrimitiveValue {
    public static final NullJsonValue INSTANCE = new NullJsonValue();
    public static final String NULL_TEXT = "null";

    @Override
    public String getContent() {
        return NULL_TEXT;
    }

    public final TypedSource<NullJsonValue> serializer() {
        return NullJsonValueSerializer.INSTANCE;
    }
}
