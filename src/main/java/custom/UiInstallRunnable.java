package custom;

import java.io.File;

import unnamed.CrxViewerHelper;
import unnamed.ZipCallbackHolder;

/**
 * Shows the crx to the user before it is installed; the install runs with the id the viewer
 * hands back.
 */
class UiInstallRunnable implements Runnable {

    final CrxLoadTask task;

    final String path;

    UiInstallRunnable(CrxLoadTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void run() {
        new CrxViewerHelper().show(task.context, new File(path), new ZipCallbackHolder.DownloadListener2() {
            @Override
            public void onResult(String crxid) {
                try {
                    CrxInstaller.extractAndInstall(path, task.listener, task.context, crxid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
