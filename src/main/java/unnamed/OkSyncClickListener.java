/*
 * Handles the OK button of the sync dialog by running DownloadIconsRunnable on a thread pool. This
 * keeps the download and file work off the UI thread; onClick then returns false.
 */
package unnamed;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

// 确定同步点击事件
public final class OkSyncClickListener implements OnDialogButtonClickListener {
    public final ShowSyncTipRunnable outer;

    public OkSyncClickListener(ShowSyncTipRunnable outer) {
        this.outer = outer;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        GeekThreadPools.executeWithGeekThreadPool(new DownloadIconsRunnable(this));
        return false;
    }
}
