/*
 * UI-thread task that opens CrxViewerHelper on the copied file, passing an UnpackCallback that
 * carries this path and the originating InstallRunnable.
 */
package unnamed;

import java.io.File;

public final class UnpackRunnable implements Runnable {
    public final InstallRunnable installRunnable;
    public final String path;

    public UnpackRunnable(final InstallRunnable installRunnable, String path) {
        this.installRunnable = installRunnable;
        this.path = path;
    }

    @Override
    public final void run() {
        new CrxViewerHelper().show(this.installRunnable.context, new File(this.path), new UnpackCallback(this));
    }
}
