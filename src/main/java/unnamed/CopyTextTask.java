/*
 * Runnable that hands its stored text to FileUtils.openFile together with the owning
 * DownloadActionDialog's context, so the call can be posted to run later.
 */
package unnamed;

import app.web.FileUtils;

public final class CopyTextTask implements Runnable {
    public final DownloadActionDialog owner;
    public final String text;

    public CopyTextTask(DownloadActionDialog downloadActionDialog, String text) {
        this.owner = downloadActionDialog;
        this.text = text;
    }

    @Override
    public final void run() {
        String str = this.text;
        FileUtils.openFile(this.owner.context, str);
    }
}
