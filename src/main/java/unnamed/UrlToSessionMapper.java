/*
 * GeckoResult mapper that passes a String result to GeckoSession.a; a non-String value throws
 * ClassCastException.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class UrlToSessionMapper implements GeckoResult.OnValueMapper {
    @Override
    public final Object onValue(Object url) {
        return GeckoSession.a((String) url);
    }
}
