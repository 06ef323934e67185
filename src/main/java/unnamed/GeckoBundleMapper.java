/*
 * A GeckoResult value mapper that turns a GeckoBundle result into a runtime AI features value
 * through RuntimeAIFeatures.a. It also has a helper that throws IllegalArgumentException with a
 * message joined from three parts.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.AIFeaturesController;
import org.mozilla.geckoview.GeckoResult;

public final class GeckoBundleMapper implements GeckoResult.OnValueMapper {
    public static void throwWithMessage(Object obj, Object obj2, String str) {
        // Joins str, obj and obj2 in that order, and null parts appear as "null"; for example
        // ("Bad: ", 3, "x") gives "Bad: 3x".
        String message = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalArgumentException(message);
    }

    @Override // org.mozilla.geckoview.GeckoResult.OnValueMapper
    public Object onValue(Object value) {
        // A value that is not a GeckoBundle fails here with ClassCastException.
        return AIFeaturesController.RuntimeAIFeatures.a((GeckoBundle) value);
    }
}
