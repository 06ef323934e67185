/*
 * Maps a GeckoResult exception by delegating to GeckoPreferenceController.d. The static helper
 * throws NullPointerException on the first of its five arguments that is null.
 */
package unnamed;

import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;

public final class GeckoExceptionMapper2 implements GeckoResult.OnExceptionMapper {
    public static void requireNonNulls(String param1, String param2, String param3, String param4, String param5) {
        param1.getClass();
        param2.getClass();
        param3.getClass();
        param4.getClass();
        param5.getClass();
    }

    @Override
    public Throwable onException(Throwable th) {
        return GeckoPreferenceController.d(th);
    }
}
