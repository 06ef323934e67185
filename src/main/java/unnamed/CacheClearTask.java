package unnamed;

import android.content.Context;

public final class CacheClearTask implements Runnable {
    public final Context appContext;

    public CacheClearTask(Context context) {
        this.appContext = context;
    }

    /**
     * The pending chunk list is static, so clearing it affects every user of WebMessageHandler.
     */
    @Override
    public final void run() {
        ActivityLauncher2.openPhotoSort(this.appContext, null);
        WebMessageHandler.pendingChunks.clear();
    }
}
