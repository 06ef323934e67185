/*
 * Holds a key type, a value type and a default value, each set once in the constructor.
 */
package unnamed;

public final class TypedEntry {
    public final FieldType keyType;
    public final Object defaultValue;
    public final FieldType valueType;

    public TypedEntry(FieldType keyType, FieldType valueType, Object defaultValue) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
