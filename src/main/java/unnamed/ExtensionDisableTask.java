/*
 * Runnable that passes a WebExtension's id to AppSettings.addFoxTempItem and then asks the
 * GeckoRuntime's WebExtensionController to disable that extension.
 */
package unnamed;

import org.mozilla.geckoview.WebExtension;

public final class ExtensionDisableTask implements Runnable {
    public final Object listener;
    public final WebExtension extension;

    public ExtensionDisableTask(Object listener, WebExtension webExtension) {
        this.listener = listener;
        this.extension = webExtension;
    }

    @Override
    public final void run() {
        WebExtension webExtension = this.extension;
        try {
            AppSettings.getInstance().addFoxTempItem(webExtension.id);
            String name = webExtension.metaData.name;
            ((org.mozilla.geckoview.GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().disable(webExtension, 1);
        } catch (Exception e) {
            // Any exception, whether from the settings call or from the runtime lookup, is only
            // printed; if it comes before the disable call, the extension stays enabled.
            e.printStackTrace();
        }
    }
}
