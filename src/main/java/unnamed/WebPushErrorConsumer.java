package unnamed;

import org.mozilla.geckoview.GeckoResult;
import android.util.Log;

public final class WebPushErrorConsumer implements GeckoResult.Consumer {

    /**
     * Always throws IllegalArgumentException and never returns normally.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public void accept(Object error) {
        Log.e("WebPushController", "push failed", (Throwable) error);
    }
}
