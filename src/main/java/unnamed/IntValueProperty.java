/*
 * Property whose object accessors box and unbox an int; setValue truncates any Number, so 2.7
 * stores 2.
 */
package unnamed;

public interface IntValueProperty extends FloatValueProperty, ObjectProperty {
    @Override
    default void setValue(Object value) {
        setIntValue(((Number) value).intValue());
    }

    @Override
    default Object getValue() {
        return Integer.valueOf(getIntValue());
    }

    int getIntValue();

    void setIntValue(int i);
}
