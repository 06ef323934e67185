/*
 * Handles the install prompt's OK button by asking the application's GeckoRuntime to install the
 * extension from the prompt's update URL. The install finishes asynchronously:
 * PlugInstallResultListener gets a successful result and InstallErrorListener gets a failure.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.GeckoRuntime;

public final class InstallOkListener implements OnDialogButtonClickListener {
    public final InstallPromptRunnable promptRunnable;

    public InstallOkListener(final InstallPromptRunnable promptRunnable) {
        this.promptRunnable = promptRunnable;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().install(promptRunnable.updateUrl).then(new PlugInstallResultListener(this), new InstallErrorListener());
        return false;
    }
}
