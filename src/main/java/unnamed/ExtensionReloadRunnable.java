/*
 * Runs 300 ms after the scroll and asks ExtensionAdapter to look up the WebExtension for the
 * matched entry, passing a callback that opens its details.
 */
package unnamed;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

public final class ExtensionReloadRunnable implements Runnable {
    public final ExtensionRemoveRunnable removeRunnable;

    public ExtensionReloadRunnable(ExtensionRemoveRunnable runnable) {
        this.removeRunnable = runnable;
    }

    @Override
    public final void run() {
        ExtensionRemoveRunnable runnable = this.removeRunnable;
        ExtensionAdapter adapter = runnable.checkRunnable.updateRunnable.fragment.adapter;
        LikeWebExtension extension = runnable.extension;
        ExtensionReloadCallback callback = new ExtensionReloadCallback(this);
        // Throws NullPointerException here if the fragment's adapter is null, before the static
        // lookup runs.
        adapter.getClass();
        ExtensionAdapter.listExtensions(extension, callback);
    }
}
