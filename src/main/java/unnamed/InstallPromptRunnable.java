/*
 * Shows a message dialog built from the tip and use_origin_plug strings, with OK wired to
 * InstallOkListener and cancel wired to InstallCancelListener. Both listeners read this runnable's
 * callback or update URL. PlugVersionCallback posts it to the UI thread.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.R;

public final class InstallPromptRunnable implements Runnable {

    public final PlugVersionCallback callback;
    public final String updateUrl;

    public InstallPromptRunnable(final PlugVersionCallback callback, final String updateUrl) {
        this.callback = callback;
        this.updateUrl = updateUrl;
    }

    @Override
    public final void run() {
        // The adapter's activity must be an AppCompatActivity, or this cast throws.
        AppCompatActivity host = (AppCompatActivity) callback.listener.owner.activity;

		MessageDialog.show(host, R.string.tip, R.string.use_origin_plug, R.string.sure, R.string.cancel).setOnOkButtonClickListener(new InstallOkListener(this)).setOnCancelButtonClickListener(new InstallCancelListener(this));
    }
}
