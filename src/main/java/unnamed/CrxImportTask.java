/*
 * Background task that installs an extension file: a .crx path goes to the UI thread, where a
 * viewer is shown before the install, while any other path is installed at once with an empty ref
 * name. Any failure shows the crx_error toast.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulewebgecko.R;

public final class CrxImportTask implements Runnable {
    public final PlugLocalFragment fragment;
    public final String path;
    public final String fileUrl;

    public CrxImportTask(PlugLocalFragment plugLocalFragment, String path, String fileUrl){
        this.fragment = plugLocalFragment;
        this.path = path;
        this.fileUrl = fileUrl;
    }

    @Override
    public final void run() {
        PlugLocalFragment fragment = this.fragment;
        try {
            if (path.endsWith(".crx")) {
                ((Activity) fragment.context).runOnUiThread(new InstallOnUiThreadTask(this));
            } else {
                // .xpi files arrive here, because installFromPath gives path and fileUrl the same
                // URL.
                PlugLocalFragment.installCrxFile(fragment, fileUrl, "");
            }
        } catch (Exception e) {
            ToastUtils.postToast(fragment.getString(R.string.crx_error));
            e.printStackTrace();
        }
    }
}
