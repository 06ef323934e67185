package unnamed;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.WebExtension;

/**
 * Runs on a worker: binds the extension's details (name, shown id, version, switches) into the
 * detail dialog, which posts the binding to the UI thread.
 */
public final class CreatorInfoLoader implements Runnable {
    public final ExtensionDetailDialog dialog;
    public final WebExtension extension;
    public final String creatorName;

    public CreatorInfoLoader(ExtensionDetailDialog dialog, WebExtension extension, String creatorName) {
        this.dialog = dialog;
        this.extension = extension;
        this.creatorName = creatorName;
    }

    @Override
    public void run() {
        ExtensionDetailDialog.refreshDetails(dialog);
    }
}
