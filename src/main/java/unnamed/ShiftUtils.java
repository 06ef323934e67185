/*
 * Small helpers: a digit-based left shift and a null-tolerant match of two markers.
 */
package unnamed;

public final class ShiftUtils {
    // shifts by three bits per pivot digit (0-9), plus one
    public static final int computeShift(int shift, int pivot) {
        // For shift 1 and pivot 12 the count is 2 * 3 + 1 = 7, giving 128.
        return shift << pivot % 10 * 3 + 1;
    }

    public static final boolean matches(Marker first, Marker second) {
        // A null first marker matches anything; otherwise both must be KeyedMarker, and the first
        // must be unkeyed, the same instance, or equal in key.
        if (first != null) {
            if (first instanceof KeyedMarker && second instanceof KeyedMarker) {
                KeyedMarker keyed = (KeyedMarker) first;
                if (!keyed.isKeyed() || first == second || kotlin.jvm.internal.Intrinsics.areEqual(keyed.key, ((KeyedMarker) second).key)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
