/*
 * Pool task that copies the chosen source to a local file. A non-silent .crx source then goes to
 * UnpackRunnable on the UI thread; every other source is installed directly on this thread with an
 * empty crx id.
 */
package unnamed;

import app.web.FileUtils;

import android.app.Activity;
import android.content.Context;

import com.norvanex.modulewebgecko.R;

public final class InstallRunnable implements Runnable {
    public final String url;
    public final boolean silent;
    public final Context context;
    public final CrxInstaller.InstallCallback callback;

    public InstallRunnable(String url, boolean silent, Context context, CrxInstaller.InstallCallback callback) {
        this.url = url;
        this.silent = silent;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String copiedPath;
        String source = this.url;
        Context context = this.context;
        try {
            copiedPath = FileUtils.copyDocumentToLocal(source);

            // The extension test uses the original source, not the copy. Any exception, including
            // a context that is not an Activity, ends in a crx_error toast.
            if (source.endsWith(".crx") && !silent) {
                ((Activity) context).runOnUiThread(new UnpackRunnable(this, copiedPath));
            } else {
                CrxInstaller.install(copiedPath, this.callback, context, "");
            }
        } catch (Exception e) {
            ToastUtils.postToast(context.getResources().getString(R.string.crx_error));
            e.printStackTrace();
        }
    }
}
