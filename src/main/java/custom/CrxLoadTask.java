/*
 * Runs on a pool thread: it copies the chosen file into app storage, then hands a .crx to
 * UiInstallRunnable on the UI thread when confirmation is required. Otherwise it installs at once
 * with an empty id. Any failure shows a toast.
 */
package custom;

import android.app.Activity;
import android.content.Context;

import com.norvanex.modulewebgecko.R;

import app.web.FileUtils;
import app.web.ToastUtil;

class CrxLoadTask implements Runnable {

    final String path;

    final boolean skipConfirm;

    final Context context;

    final CrxInstaller.InstallListener listener;

    CrxLoadTask(String path, boolean skipConfirm, Context context, CrxInstaller.InstallListener installListener) {
        this.path = path;
        this.skipConfirm = skipConfirm;
        this.context = context;
        this.listener = installListener;
    }

    @Override
    public void run() {
        try {
            String copiedPath = FileUtils.copyToAppStorage(this.path);
            // The confirmation branch casts the context to Activity, so callers that reach it must
            // pass an Activity.
            if (this.path.endsWith(".crx") && !this.skipConfirm) {
                ((Activity) this.context).runOnUiThread(new UiInstallRunnable(this, copiedPath));
            } else {
                CrxInstaller.extractAndInstall(copiedPath, this.listener, this.context, "");
            }
        } catch (Exception e) {
            ToastUtil.showToast(this.context.getResources().getString(R.string.crx_error));
            e.printStackTrace();
        }
    }
}
