/*
 * Asks the extension controller for its list and routes the result to CollectDisabledIdsListener,
 * which fills disabledIds and releases latch. On failure the exception listener releases latch by
 * itself, so a waiter resumes with the set unchanged. backupExtensions posts this runnable to a
 * handler and blocks on latch until one of the two paths counts it down.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;

public final class CollectDisabledRunnable implements Runnable {
    public final WebExtensionController controller;

    public final HashSet disabledIds;

    public final CountDownLatch latch;

    public CollectDisabledRunnable(WebExtensionController webExtensionController, HashSet hashSet, CountDownLatch countDownLatch) {
        this.controller = webExtensionController;
        this.disabledIds = hashSet;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        this.controller.list().then(new CollectDisabledIdsListener(this), new GeckoResult.OnExceptionListener<Object>() {
            @Override // org.mozilla.geckoview.GeckoResult.OnExceptionListener
            public final GeckoResult<Object> onException(Throwable throwable) throws Throwable {
                latch.countDown();
                return null;
            }
        });
    }
}
