/*
 * Shows a success toast and reloads the icon grid on the UI thread. It reaches the activity
 * through DownloadIconsRunnable, OkSyncClickListener, ShowSyncTipRunnable and IconSyncCallback.
 */
package unnamed;

import com.norvanex.moduleuser.R;

// 下载成功回调
public final class DownloadSuccessRunnable implements Runnable {
    public final DownloadIconsRunnable outer;

    public DownloadSuccessRunnable(DownloadIconsRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ToastUtils.showToast(
                outer.outer.outer.callback.activity.getString(R.string.download_local_success)
        );
        outer.outer.outer.callback.activity.loadGridIcons();
    }
}
