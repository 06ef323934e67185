/*
 * Bridges a float property to the generic object-property API: getValue boxes getFloatValue, and
 * setValue accepts any Number.
 */
package unnamed;

public interface FloatProperty extends FloatValueProperty, ObjectProperty {
    float getFloatValue();

    void setFloatValue(float f);

    @Override
    default Object getValue() {
        return this.getFloatValue();
    }

    @Override
    default void setValue(Object number) {
        // A non-Number argument throws ClassCastException, and null throws NullPointerException.
        this.setFloatValue(((Number) number).floatValue());
    }
}
