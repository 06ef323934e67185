/*
 * Map entry view that unwraps LazyField values. getValue returns the field's value, or null when
 * no field is stored. setValue accepts only an EncodedStream: it wraps it in a new LazyField,
 * stores that in the backing entry, and returns the previous unwrapped value.
 */
package unnamed;

import java.util.Map;

/** Helper class for Lazy message handling logic. */
public final class LazyEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        LazyField field = (LazyField) this.entry.getValue();
        if (field == null) {
            return null;
        }
        return field.value;
    }

    @Override
    public final Object setValue(Object o) {
        if (o instanceof EncodedStream) {
            Map.Entry entry = this.entry;
            EncodedStream originalValue = ((LazyField) entry.getValue()).value;
            entry.setValue(new LazyField((EncodedStream) o));
            return originalValue;
        }
        // Any other type, null included, goes to WebPushErrorConsumer.fail; null is returned only
        // if that call returns.
        WebPushErrorConsumer.fail("Lazy field only supports MessageLite values.");
        return null;
    }

}
