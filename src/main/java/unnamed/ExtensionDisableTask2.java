/*
 * Wraps one extension-disable request as a Runnable so it can be handed to any executor or
 * handler; the runtime and its controller are fetched when it runs, not when it is built.
 */
package unnamed;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

/**
 * Disables one extension through the app's Gecko runtime controller, marking the change as
 * user-initiated.
 */
public final class ExtensionDisableTask2 implements Runnable {
    public final Object holder;
    public final WebExtension extension;

    public ExtensionDisableTask2(final Object holder, final WebExtension extension) {
        this.holder = holder;
        this.extension = extension;
    }

    @Override
    public final void run() {
        ((org.mozilla.geckoview.GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().disable(extension, WebExtensionController.EnableSource.USER);
    }
}
