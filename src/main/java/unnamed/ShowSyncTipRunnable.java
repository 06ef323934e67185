/*
 * Shown on the UI thread when the cloud has icons that are not stored locally. It builds a message
 * with the new-icon count and opens a confirm dialog whose OK and cancel listeners hold this
 * object. Those listeners and DownloadIconsRunnable read the callback, URL and both md5 values
 * back through their outer field.
 */
package unnamed;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduleuser.R;

// 显示同步提示
public final class ShowSyncTipRunnable implements Runnable {
    public final IconSyncCallback callback;
    public final int count;
    public final String iconUrl;
    /**
     * The md5 saved in preferences, compared with md5 to decide whether the zip is downloaded.
     */
    public final String savedMd5;
    public final String md5;

    public ShowSyncTipRunnable(IconSyncCallback callback, int count, String iconUrl,
                               String savedMd5, String md5) {
        this.callback = callback;
        this.count = count;
        this.iconUrl = iconUrl;
        this.savedMd5 = savedMd5;
        this.md5 = md5;
    }

    @Override
    public void run() {
        // The count is passed as a string to fill the format resource.
        String message = String.format(
                callback.activity.getResources().getString(R.string.yunduantip),
                count+""
        );

        MessageDialog.show(
                callback.activity,
                callback.activity.getResources().getString(R.string.tip),
                message,
                callback.activity.getResources().getString(R.string.sure),
                callback.activity.getResources().getString(R.string.cancel)
        ).setOnOkButtonClickListener(new OkSyncClickListener(this))
                .setOnCancelButtonClickListener(new CancelSyncClickListener(this));
    }
}
