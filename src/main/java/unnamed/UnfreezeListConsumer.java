package unnamed;

import android.content.Context;

import com.pelvivel.thread.GeekThreadPools;

import java.util.HashSet;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;

/**
 * Receives the extension list and hands it to ExtensionRefresher on the background pool. set holds
 * the ids read from ALLCLOSEDCRXv4.
 */
public final class UnfreezeListConsumer implements GeckoResult.Consumer {
    public final WebExtensionController controller;

    public final HashSet set;

    public final Context context;

    public final ExtensionManager.Callback2 callback;

    public UnfreezeListConsumer(WebExtensionController controller2, HashSet hashSet, Context context2, ExtensionManager.Callback2 callback2) {
        this.controller = controller2;
        this.set = hashSet;
        this.context = context2;
        this.callback = callback2;
    }

    
    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object obj) {
        List list = (List) obj;
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionRefresher(this, list));
    }
}
