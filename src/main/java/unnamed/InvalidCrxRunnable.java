package unnamed;

import android.content.Context;

/**
 * Runs on the app handler when an unpacked CRX has no readable manifest: the file is handed to
 * Gecko as it is, to be installed as an XPI.
 */
public final class InvalidCrxRunnable implements Runnable {
    public final Context context;
    public final String path;

    public InvalidCrxRunnable(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public final void run() {
        ExtensionManager.installExtension(context, "file://" + path, new ExtensionManager.Callback2() {
            @Override
            public final void onDone() {
            }
        });
    }
}
