/*
 * Casts each received value to Throwable and passes it to GeckoThread.a.
 */
package unnamed;

import org.mozilla.gecko.GeckoThread;
import org.mozilla.geckoview.GeckoResult;

public final class ExceptionConsumer implements GeckoResult.Consumer {
    @Override
    public final void accept(Object obj) {
        GeckoThread.a((Throwable) obj);
    }
}
