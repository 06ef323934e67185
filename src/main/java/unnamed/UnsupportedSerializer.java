/*
 * A serializer that reports one child, the element serializer given to it, while deserialize,
 * serialize and getDescriptor all throw IllegalStateException. Code that only asks for child
 * serializers can use it, but any attempt to encode, decode or describe the value fails.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;

public final class UnsupportedSerializer implements GenericSerializer<Object> {
    public final TypedSource<Object> elementSerializer;

    public UnsupportedSerializer(TypedSource<Object> serializer) {
        this.elementSerializer = serializer;
    }

    @Override
    public final TypedSource<?>[] childSerializers() {
        return new TypedSource[]{this.elementSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final void serialize(StructWriter encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }
}
