/*
 * Runnable that records a web extension's id in the app settings' temporary list and then asks the
 * Gecko runtime's web-extension controller to disable that extension.
 */
package unnamed;

import org.mozilla.geckoview.WebExtension;

public final class DisableExtensionRunnable implements Runnable {
    public final Object callback;

    public final WebExtension extension;

    public DisableExtensionRunnable(final Object b1, final WebExtension a1) {
        this.callback = b1;
        this.extension = a1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The id is recorded first, before the disable request goes out.
        AppSettings.getInstance().addFoxTempItem(extension.id);
        String name = extension.metaData.name;
        ((org.mozilla.geckoview.GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().disable(extension, 1);
    }
}
