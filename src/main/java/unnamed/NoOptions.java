/*
 * Options value with no fields. Both constructors ignore their arguments, and DEFAULT is a shared
 * instance. Any two NoOptions compare equal, and all of them share one fixed hash code.
 */
package unnamed;

import java.util.Arrays;

/**
 * Options with every value left unset.
 */
public final class NoOptions implements ServiceApi.Options {
    public static final NoOptions DEFAULT = new NoOptions(0);

    public NoOptions() {
    }

    public NoOptions(int i) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        // Every comparison here is null against null, so the result never depends on either
        // object's state.
        return ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
