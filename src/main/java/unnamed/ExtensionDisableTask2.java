package unnamed;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

/**
 * Disables one extension through the controller of `holder.captured`, marking the change as
 * user-initiated.
 */
public final class ExtensionDisableTask2 implements Runnable {
    public final ExtensionHolder holder;
    public final WebExtension extension;

    public ExtensionDisableTask2(final ExtensionHolder holder, final WebExtension extension) {
        this.holder = holder;
        this.extension = extension;
    }

    @Override
    public final void run() {
        holder.captured.getWebExtensionController().disable(extension, WebExtensionController.EnableSource.USER);
    }
}
