/*
 * Serialization error for an unknown field index; the int constructor builds its message with
 * DirNameBuilder.concat.
 */
package unnamed;

public final class FieldIndexException extends kotlinx.serialization.SerializationException {
    public FieldIndexException(String message) {
        super(message);
    }

    public FieldIndexException(int index) {
        this(DirNameBuilder.concat(index, "An unknown field for index "));
    }
}
