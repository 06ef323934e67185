/*
 * Runs on demand to record an extension's id in the app settings and then disable that extension
 * through the owning GeckoView runtime's controller.
 */
package unnamed;

import org.mozilla.geckoview.WebExtension;

public final class DisableExtensionRunnable2 implements Runnable {
    public final WebExtension extension;
    public final ExtensionListener outerListener;

    public DisableExtensionRunnable2(ExtensionListener extensionListener, WebExtension webExtension) {
        this.outerListener = extensionListener;
        this.extension = webExtension;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The id is recorded before the disable call is made.
        AppSettings.getInstance().addFoxTempItem(this.extension.id);
        String str = this.extension.metaData.name;
        this.outerListener.owner.runtime.getWebExtensionController().disable(this.extension, 1);
    }
}
