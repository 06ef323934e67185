/*
 * Reads and writes a Boolean on a view through k28.g.b and k28.g.d, and counts two values as
 * changed only when their truth differs, so null and false are equal.
 */
package unnamed;

import android.view.View;

public final class BooleanViewTag extends k28.b {
    @Override
    public final Object a(View view) {
        return k28.g.b(view);
    }

    @Override
    public final void b(View view, Object value) {
        k28.g.d(view, (Boolean) value);
    }

    // True when the two values differ, treating null as false.
    @Override
    public final boolean d(Object first, Object second) {
        Boolean firstValue = (Boolean) first;
        Boolean secondValue = (Boolean) second;
        return (firstValue != null && firstValue.booleanValue()) != (secondValue != null && secondValue.booleanValue());
    }

    /**
     * All four arguments go unchanged to the k28.b constructor.
     */
    public BooleanViewTag(int key, Class valueType, int mode, int level) {
        super(key, valueType, mode, level);
    }
}
