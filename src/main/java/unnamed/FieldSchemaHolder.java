/*
 * Exposes one shared static ValueHolder3 built from the STRING and MESSAGE field types.
 */
package unnamed;

public final class FieldSchemaHolder {
    public static final ValueHolder3 schema = new ValueHolder3(FieldType.STRING, FieldType.MESSAGE, ValueMessage.getDefaultInstance());
}
