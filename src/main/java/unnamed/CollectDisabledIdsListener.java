/*
 * Receives the extension list from a GeckoView list() call and adds the id of each disabled
 * extension to the owning runnable's shared disabledIds set. It then counts down that runnable's
 * latch, so a thread blocked in await() can read the finished set.
 */
package unnamed;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class CollectDisabledIdsListener implements GeckoResult.OnValueListener {
    public final CollectDisabledRunnable owner;

    public CollectDisabledIdsListener(CollectDisabledRunnable collectDisabledRunnable) {
        this.owner = collectDisabledRunnable;
    }

    
    @Override // org.mozilla.geckoview.GeckoResult.OnValueListener
    public final GeckoResult onValue(Object extensions) throws Throwable {
        for (WebExtension webExtension : (List<WebExtension>) extensions) {
            String id = webExtension.id;

            if (!webExtension.metaData.enabled) {
                this.owner.disabledIds.add(id);
            }
        }
        this.owner.latch.countDown();
        return null;
    }
}
