/*
 * Implements GeckoResult's exception mapper by passing each exception to
 * GeckoPreferenceController.h and returning whatever it gives back.
 */
package unnamed;

import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;

public final class GeckoExceptionMapper3 implements GeckoResult.OnExceptionMapper {
    @Override
    public final Throwable onException(Throwable e) {
        return GeckoPreferenceController.h(e);
    }
}
