/*
 * Handles the install prompt's cancel button. It follows the prompt's callback back to the click
 * listener, shows the add-error dialog for that listener's adapter and extension, and returns
 * false.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class InstallCancelListener implements OnDialogButtonClickListener {
    public final InstallPromptRunnable promptRunnable;

    public InstallCancelListener(final InstallPromptRunnable promptRunnable) {
        this.promptRunnable = promptRunnable;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        PlugInstallClickListener bl = promptRunnable.callback.listener;
        ExtensionAdapter.showAddErrorDialog(bl.owner, bl.extension);
        return false;
    }
}
