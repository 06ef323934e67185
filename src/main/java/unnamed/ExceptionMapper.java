/*
 * onException passes each throwable unchanged to a static helper and returns that helper's result.
 * throwWithMessage always throws; its message is the given text followed by the object's string
 * form.
 */
package unnamed;

import org.mozilla.geckoview.AIFeaturesController;
import org.mozilla.geckoview.GeckoResult;

/** Maps GeckoView result exceptions through {@code RuntimeAIFeatures}. */
public final class ExceptionMapper implements GeckoResult.OnExceptionMapper {
    public static void throwWithMessage(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    @Override
    public Throwable onException(Throwable th) {
        return AIFeaturesController.RuntimeAIFeatures.d(th);
    }
}
