/*
 * Receives the list of installed web extensions from a GeckoView result and acts in one of two
 * modes, chosen by the constructor used. With a loader, the list goes to a check task on the
 * shared thread pool. Otherwise each extension's host-to-id pair is recorded on the activity, and
 * a deferred load of the url for the target is then posted to the UI thread.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.norvanex.geckomainbase.MainBaseActivity;
import com.pelvivel.thread.GeekThreadPools;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionListConsumer implements GeckoResult.Consumer {
    public final MainBaseActivity activity;

    public final WebNotificationShower target;

    public final String url;
    public final GeckoExtensionListLoader loader;

    public ExtensionListConsumer(MainBaseActivity activity, WebNotificationShower target, String url) {
        this.activity = activity;
        this.target = target;
        this.url = url;
        this.loader = null;
    }

    /**
     * Loader mode leaves activity, target and url null, so accept must take the loader branch
     * before touching them.
     */
    public ExtensionListConsumer(final GeckoExtensionListLoader l) {
        this.activity = null;
        this.target = null;
        this.url = null;
        this.loader = l;
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object extensions) {
        List list = (List) extensions;
        if (this.loader != null) {
            // The check moves from the result callback onto the shared pool.
            GeekThreadPools.executeWithGeekThreadPool(new ExtensionCheckTask(this, list));
            return;
        }
        final MainBaseActivity activity = this.activity;
        // A null list skips the mapping but still schedules the deferred load.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                WebExtension webExtension = (WebExtension) it.next();
                WebExtension.MetaData metaData = webExtension.metaData;
                if (metaData != null && metaData.baseUrl != null) {
                    String host = Uri.parse(webExtension.metaData.baseUrl).getHost();
                    if (!TextUtils.isEmpty(host)) {
                        activity.extensionNames.put(host, webExtension.id);
                    }
                }
            }
        }
        // Posted after the loop, so the map already holds every host from this list when the
        // runnable runs.
        activity.runOnUiThread(new DeferredLoadRunnable(activity, this.target, this.url));
    }
}
