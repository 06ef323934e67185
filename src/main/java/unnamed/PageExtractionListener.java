/*
 * Chains a GeckoView result: each value is cast to GeckoBundle and passed to
 * SessionPageExtractor.b, whose GeckoResult becomes the next stage.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.PageExtractionController;

public final class PageExtractionListener implements GeckoResult.OnValueListener {
    @Override // org.mozilla.geckoview.GeckoResult.OnValueListener
    public final GeckoResult onValue(Object obj) {
        return PageExtractionController.SessionPageExtractor.b((GeckoBundle) obj);
    }
}
