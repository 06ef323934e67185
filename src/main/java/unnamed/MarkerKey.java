/*
 * Stateless key: every MarkerKey equals every other one, and all share one hash code derived from
 * the class.
 */
package unnamed;

import java.util.Arrays;

public final class MarkerKey implements qg.d {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof MarkerKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{MarkerKey.class});
    }
}
