/*
 * Runnable that, when run, calls ActivityLauncher2.openPhotoSort with the stored context and a
 * null second argument.
 */
package unnamed;

import android.content.Context;

public final class CacheClearTask implements Runnable {
    public final Context appContext;

    public CacheClearTask(Context context) {
        this.appContext = context;
    }

    @Override
    public final void run() {
        ActivityLauncher2.openPhotoSort(this.appContext, null);
    }
}
