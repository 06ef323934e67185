/*
 * Receives the installed extensions and, if the list is not empty, posts ShowUpdateDialogRunnable
 * to the UI thread to start the update run with the given builder.
 */
package app.autofill;

import android.app.Activity;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

class ExtensionListConsumer implements GeckoResult.Consumer<List<WebExtension>> {
    final Activity activity;
    final StringBuilder builder;
    ExtensionListConsumer(Activity activity, StringBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }
    @Override
    public void accept(List<WebExtension> list) {
        // An empty list shows no dialog and starts no check.
        if (list.size() > 0) {
            activity.runOnUiThread(new ShowUpdateDialogRunnable(this, list));
        }
    }
}
