/*
 * A GeckoResult exception mapper that delegates to TranslationsController.SessionTranslation.d,
 * and a callback whose invoke only casts and null-checks a PlayerEventListener.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.TranslationsController;

public final class TranslationErrorMapper implements Callbacks.Callback2, GeckoResult.OnExceptionMapper {
    @Override
    public Throwable onException(Throwable t) {
        return TranslationsController.SessionTranslation.d(t);
    }

    @Override
    public void invoke(Object it) {
        ((PlayerEventListener) it).getClass();
    }
}
