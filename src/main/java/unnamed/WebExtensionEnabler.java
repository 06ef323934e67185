/*
 * Runnable that enables a given WebExtension through the web extension controller reached via the
 * callback's enclosing objects.
 */
package unnamed;

import org.mozilla.geckoview.WebExtension;

public final class WebExtensionEnabler implements Runnable {
    public final ExtensionInstaller.Task.Callback f$0;
    public final WebExtension f$1;

    public WebExtensionEnabler(final ExtensionInstaller.Task.Callback callback, final WebExtension webExtension) {
        this.f$0 = callback;
        this.f$1 = webExtension;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.f$0.this$0.val$a.getWebExtensionController().enable(this.f$1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
