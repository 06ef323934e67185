/*
 * Holds TypedValue entries keyed by int; clear empties the map while holding this object's
 * monitor.
 */
package unnamed;

import android.util.TypedValue;
import kotlin.Unit;

public final class TypedValueCache {
    public final IntSparseMap<TypedValue> typedValues = new IntSparseMap<>();

    public final void clear() {
        synchronized (this) {
            this.typedValues.clear();
            Unit unit = Unit.INSTANCE;
        }
    }
}
