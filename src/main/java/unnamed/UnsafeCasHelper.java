/*
 * Compare-and-swap helper for a FutureState field, which it reaches through an Unsafe field
 * offset.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeCasHelper {

    /**
     * Retries the compare-and-swap while the field still holds {@code expect}.
     */
    public static boolean compareAndSetObject(final Unsafe unsafe, final FutureState futureState, final long fieldOffset, final Object expect, final Object update) {
        do {
            if (unsafe.compareAndSwapObject(futureState, fieldOffset, expect, update)) {
                return true;
            }
        } while (unsafe.getObject(futureState, fieldOffset) == expect);
        return false;
    }
}
