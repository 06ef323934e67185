package unnamed;

import org.mozilla.geckoview.WebExtension;

/**
 * Records the extension id before asking GeckoView to disable it, so the id stays recorded even if
 * disabling throws; exceptions are printed and swallowed
 */
public final class ExtensionDisableTask implements Runnable {
    public final ExtensionInstaller.InstallTask.Callback listener;
    public final WebExtension extension;

    public ExtensionDisableTask(ExtensionInstaller.InstallTask.Callback listener, WebExtension webExtension) {
        this.listener = listener;
        this.extension = webExtension;
    }

    @Override
    public final void run() {
        WebExtension webExtension = this.extension;
        try {
            AppSettings.getInstance().addFoxTempItem(webExtension.id);
            String name = webExtension.metaData.name;
            this.listener.outer.geckoRuntime.getWebExtensionController().disable(webExtension, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
