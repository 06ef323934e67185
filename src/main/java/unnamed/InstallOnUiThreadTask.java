/*
 * Shows the CRX viewer for the import file and wires its result to InstallCallback.
 */
package unnamed;

import java.io.File;

public final class InstallOnUiThreadTask implements Runnable {
    public final CrxImportTask importTask;

    public InstallOnUiThreadTask(CrxImportTask task) {
        this.importTask = task;
    }

    @Override
    public final void run() {
        new CrxViewerHelper().show(importTask.fragment.context, new File(importTask.fileUrl.replace("file://", "")), new InstallCallback(this));
    }
}
