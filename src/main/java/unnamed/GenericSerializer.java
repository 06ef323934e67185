/*
 * Serializer exposing its child serializers; type-parameter serializers default to an empty array.
 */
package unnamed;

public interface GenericSerializer<T> extends TypedSource<T> {
    TypedSource<?>[] childSerializers();

    default TypedSource<?>[] typeParametersSerializers() {
        return new TypedSource<?>[0];
    }
}
