/*
 * Hands any exception in a GeckoResult chain to SessionPageExtractor.c and returns the GeckoResult
 * that c gives back.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.PageExtractionController;

public final class ExceptionHandlerListener implements GeckoResult.OnExceptionListener {
    @Override
    public GeckoResult onException(Throwable throwable) {
        return PageExtractionController.SessionPageExtractor.c(throwable);
    }
}
