/*
 * Runs once the installed extensions are known. With one extension or none it calls the manager's
 * showGlqDialog at once; otherwise it loads plugs of type 2 and leaves PlugCheckCallback to report
 * through the same DoneCallback.
 */
package app.autofill;

import androidx.appcompat.app.AppCompatActivity;

import custom.DataManager;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

// Checks the installed extensions against the plug list of type 2
class PlugCheckConsumer implements GeckoResult.Consumer<List<WebExtension>> {
    final ExtensionManager manager;
    final AppCompatActivity activity;
    final ExtensionManager.DoneCallback callback;
    PlugCheckConsumer(ExtensionManager manager, AppCompatActivity activity, ExtensionManager.DoneCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void accept(List<WebExtension> list) {
        // An empty or one-item list skips the lookup.
        if (list.size() <= 1) {
            manager.showGlqDialog(activity, callback);
        } else {
            DataManager.getInstance().loadPlugByType(2, new PlugCheckCallback(this, list));
        }
    }
}
