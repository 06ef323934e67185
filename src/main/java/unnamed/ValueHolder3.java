/*
 * Holds one TypedEntry built once from a key type, a value type and a default value, and returns
 * that same instance on every call.
 */
package unnamed;

public final class ValueHolder3{

    public final TypedEntry value;

    public ValueHolder3(FieldType keyType, FieldType valueType, Object defaultValue) {
        value = new TypedEntry(keyType, valueType, defaultValue);
    }

    public final TypedEntry getValue() {
        return this.value;
    }
}
