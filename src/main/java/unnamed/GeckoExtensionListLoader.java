/*
 * Asks the GeckoView runtime's web-extension controller for its extension list and hands the
 * asynchronous result to an ExtensionListConsumer. That consumer is built with this loader, so it
 * can reach both the activity and the runtime fields.
 */
package unnamed;

import com.norvanex.geckomainbase.MainBaseActivity;

import org.mozilla.geckoview.GeckoRuntime;

public final class GeckoExtensionListLoader implements Runnable {
    public final GeckoRuntime runtime;
    public final MainBaseActivity activity;

    public GeckoExtensionListLoader(final MainBaseActivity activity, final GeckoRuntime runtime) {
        this.activity = activity;
        this.runtime = runtime;
    }

    @Override
    public final void run() {
        runtime.getWebExtensionController().list()
                .accept(new ExtensionListConsumer(this));
    }
}
