/*
 * Checks the app-wide night-mode flag when the task runs. If the flag is off, the task disables
 * the given GeckoView extension as a user action through the runtime's extension controller; in
 * night mode it does nothing. Any Exception is printed and swallowed, so none reaches the caller.
 */
package com.norvanex.geckomainbase;

import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class ExtensionDisableTask implements Runnable {
    public final MainBaseActivity.ExtensionCallback activity;
    public final WebExtension extension;

    public ExtensionDisableTask(MainBaseActivity.ExtensionCallback activity, WebExtension extension) {
        this.activity = activity;
        this.extension = extension;
    }

    @Override
    public final void run() {
        try {
            Object result = this.activity.runtime.getWebExtensionController();
            WebExtensionController controller = (WebExtensionController)result;
            // The mode is read when the task runs, not when it is created.
            boolean nightMode = BaseApplication.getAppContext().isNightMode();
            // the extension only stays enabled in night mode
            if (!nightMode) {
                controller.disable(this.extension, WebExtensionController.EnableSource.USER);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
