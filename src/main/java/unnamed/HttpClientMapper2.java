package unnamed;

import org.mozilla.geckoview.AIFeaturesController;
import org.mozilla.geckoview.GeckoResult;

// GeckoView's value mapper that was merged into HttpClientMapper (the app's OkHttp builder); moved here.
public final class HttpClientMapper2 implements GeckoResult.OnValueMapper {

    @Override
    public Object onValue(final Object featuresRaw) {
        // A Void can only be null; any other value throws ClassCastException.
        return AIFeaturesController.RuntimeAIFeatures.e((Void) featuresRaw);
    }
}
