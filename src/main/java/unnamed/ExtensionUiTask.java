package unnamed;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

/**
 * On the UI thread, after Gecko installed a built-in extension: turns it on (also in private tabs)
 * and tells the caller's finish listener.
 */
public final class ExtensionUiTask implements Runnable {
    public final ExtensionInstallConsumer owner;
    public final WebExtension extension;

    public ExtensionUiTask(ExtensionInstallConsumer owner, WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    @Override
    public void run() {
        WebExtensionController controller = this.owner.extensionController;
        if (this.extension != null) {
            if (this.extension.metaData != null && !this.extension.metaData.enabled) {
                controller.enable(this.extension, 1);
            }
            controller.setAllowedInPrivateBrowsing(this.extension, true);
        }
        if (this.owner.browserCallback != null) {
            this.owner.browserCallback.finish();
        }
    }
}
