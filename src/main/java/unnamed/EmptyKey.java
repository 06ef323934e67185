/*
 * Key with no state: any two instances are equal and all of them share one hash code, the hash of
 * a one-element array holding null.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyKey implements qg.d {
    public static final EmptyKey EMPTY = new EmptyKey(0);

    public EmptyKey() {
    }

    public EmptyKey(int i) {
        this();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyKey)) {
            return false;
        }
        // The comparison is always made on two nulls, so every EmptyKey equals every other
        // EmptyKey.
        return y35.a(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null});
    }
}
