/*
 * Result consumer for a web extension operation. accept moves the work onto the activity's UI
 * thread by posting an ExtensionUiTask built from this instance and the extension, so the task can
 * reach the held controller and finish callback.
 */
package unnamed;

import browser.ui.activities.HomeActivity;

import com.norvanex.geckomainbase.MainBaseActivity;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class ExtensionInstallConsumer implements GeckoResult.Consumer {
    public final MainBaseActivity activity;
    public final HomeActivity.FinishListener browserCallback;
    public final WebExtensionController extensionController;

    public ExtensionInstallConsumer(MainBaseActivity mainBaseActivity, WebExtensionController webExtensionController, HomeActivity.FinishListener callback) {
        this.activity = mainBaseActivity;
        this.extensionController = webExtensionController;
        this.browserCallback = callback;
    }

    @Override
    public final void accept(Object extension) {
        // The untyped result is cast to WebExtension here, so the consumer must only be attached
        // to results that produce extensions.
        this.activity.runOnUiThread(new ExtensionUiTask(this, (WebExtension) extension));
    }
}
