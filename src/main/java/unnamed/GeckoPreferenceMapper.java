/*
 * Maps a GeckoBundle result value through GeckoPreferenceController.a, and provides a helper that
 * builds a message from two objects and throws it.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;

public final class GeckoPreferenceMapper implements GeckoResult.OnValueMapper {
    public GeckoPreferenceMapper() {
    }

    /**
     * Always throws IllegalArgumentException whose message is sb's text followed by both objects;
     * it never returns normally.
     */
    public static void failWith(StringBuilder sb, Object obj, Object obj2) {
        StringBuilder sb2 = sb.append(obj);
        StringBuilder sb3 = sb2.append(obj2);
        String sbObject = sb3.toString();
        throw new IllegalArgumentException(sbObject.toString());
    }

    @Override
    public Object onValue(Object geckoBundle) {
        return GeckoPreferenceController.a((GeckoBundle) geckoBundle);
    }
}
