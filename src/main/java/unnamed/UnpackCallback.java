/*
 * Receives the crx id returned by the viewer and runs CrxInstaller.install on the copied path with
 * the originating callback and context. Errors are only logged.
 */
package unnamed;

public final class UnpackCallback implements ZipCallbackHolder.DownloadListener2 {
    public final UnpackRunnable unpackRunnable;

    public UnpackCallback(final UnpackRunnable unpackRunnable) {
        this.unpackRunnable = unpackRunnable;
    }

    @Override
    public final void onResult(String crxid) {
        try {
            CrxInstaller.install(this.unpackRunnable.path, this.unpackRunnable.installRunnable.callback, this.unpackRunnable.installRunnable.context, crxid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
