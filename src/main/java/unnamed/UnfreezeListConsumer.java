/*
 * Receives the extension list that unfreezeExtensions requests. It hands that list to an
 * ExtensionRefresher submitted through GeekThreadPools.executeWithGeekThreadPool, together with
 * the controller, the id set read from ALLCLOSEDCRXv4, the context and the done callback. The
 * refresher then does the unfreeze work and reports back through the callback.
 */
package unnamed;

import android.content.Context;

import com.pelvivel.thread.GeekThreadPools;

import java.util.HashSet;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;

public final class UnfreezeListConsumer implements GeckoResult.Consumer {
    public final WebExtensionController controller;

    public final HashSet set;

    public final Context context;

    public final ExtensionManager.Callback2 callback;

    public UnfreezeListConsumer(WebExtensionController controller, HashSet hashSet, Context context, ExtensionManager.Callback2 callback) {
        this.controller = controller;
        this.set = hashSet;
        this.context = context;
        this.callback = callback;
    }

    
    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object extensions) {
        List list = (List) extensions;
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionRefresher(this, list));
    }
}
