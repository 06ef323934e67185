/*
 * Last step of the scroll-and-show chain: given the WebExtension found for the matched entry, it
 * walks back through the runnables to the fragment's adapter and builds an ExtensionDetailDialog
 * from the adapter's activity and idToLabel map.
 */
package unnamed;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.WebExtension;

public final class ExtensionReloadCallback implements ExtensionAdapter.ExtensionCallback {
    public final ExtensionReloadRunnable reloadRunnable;

    public ExtensionReloadCallback(ExtensionReloadRunnable runnable) {
        this.reloadRunnable = runnable;
    }

    @Override
    public final void onExtension(WebExtension extension) {
        ExtensionAdapter adapter = reloadRunnable.removeRunnable.checkRunnable.updateRunnable.fragment.adapter;
        new ExtensionDetailDialog(adapter.activity, extension, adapter.idToLabel);
    }
}
