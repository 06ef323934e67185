package unnamed;

import org.mozilla.geckoview.GeckoResult;
import android.util.Log;

public final class WebPushErrorConsumer implements GeckoResult.Consumer {

    /**
     * Always throws IllegalArgumentException and never returns normally.
     */
    public static void fail(String str) {
        throw new IllegalArgumentException(str);
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public void accept(Object obj) {
        Log.e("WebPushController", "push failed", (Throwable) obj);
    }
}
