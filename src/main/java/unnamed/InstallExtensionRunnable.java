package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulewebgecko.R;

import org.mozilla.geckoview.WebExtension;

/**
 * Runs on the UI thread after an extension installed: closes the wait dialog, tells the user and reports to the caller.
 */
public final class InstallExtensionRunnable implements Runnable {
    public final InstallResultListener owner;
    public final WebExtension extension;

    public InstallExtensionRunnable(InstallResultListener owner, WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
        ToastUtils.postToast(owner.context.getString(R.string.install_success));
        if (owner.callback != null) {
            owner.callback.onDone();
        }
    }
}
