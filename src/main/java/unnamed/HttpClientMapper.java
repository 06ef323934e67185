package unnamed;

import okhttp3.OkHttpClient;

import org.mozilla.geckoview.AIFeaturesController;
import org.mozilla.geckoview.GeckoResult;

public final class HttpClientMapper implements GeckoResult.OnValueMapper {

    public static OkHttpClient.Builder newHttpBuilder() {
      // Each call builds from a fresh default client.
      return new OkHttpClient().newBuilder();
    }

    @Override
    public Object onValue(final Object featuresRaw) {
        // A Void can only be null; any other value throws ClassCastException.
        return AIFeaturesController.RuntimeAIFeatures.e((Void) featuresRaw);
    }
}
