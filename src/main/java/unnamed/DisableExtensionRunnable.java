package unnamed;

import org.mozilla.geckoview.WebExtension;

public final class DisableExtensionRunnable implements Runnable {
    public final ExtensionCallback callback;

    public final WebExtension extension;

    public DisableExtensionRunnable(final ExtensionCallback b1, final WebExtension a1) {
        this.callback = b1;
        this.extension = a1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The extension id is recorded in settings before the extension is disabled through the
        // controller.
        AppSettings.getInstance().addFoxTempItem(extension.id);
        String name = extension.metaData.name;
        callback.this$0.val$a.getWebExtensionController().disable(extension, 1);
    }
}
