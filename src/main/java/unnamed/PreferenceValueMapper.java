/*
 * Maps a GeckoResult value, which must be a GeckoBundle, through GeckoPreferenceController.e.
 * throwError is a static helper that always throws InvalidProtocolException with the given text.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;

public final class PreferenceValueMapper implements GeckoResult.OnValueMapper {
    public static void throwError(String str) throws InvalidProtocolException {
        throw new InvalidProtocolException(str);
    }

    @Override // org.mozilla.geckoview.GeckoResult.OnValueMapper
    public Object onValue_2(Object obj) {
        return GeckoPreferenceController.e((GeckoBundle) obj);
    }
}
