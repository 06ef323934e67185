/*
 * Receives the name chosen in the CRX viewer and installs the originating CrxImportTask's file
 * with it; unlike that task, failures are only printed, with no toast.
 */
package unnamed;

public final class InstallCallback implements ZipCallbackHolder.DownloadListener2 {
    public final InstallOnUiThreadTask task;

    public InstallCallback(InstallOnUiThreadTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(final String refName) {
        try {
            CrxImportTask importTask = task.importTask;
            PlugLocalFragment.installCrxFile(importTask.fragment, importTask.fileUrl, refName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
