/*
 * Answers a download action dialog for one DownloadV2Bean by submitting a DownloadBeanTask to the
 * geek thread pool, with true for the positive button and false for the negative. The calling
 * thread only submits the task and does none of the work itself.
 */
package unnamed;


import okhttp3.Callback;
import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;

public final class DownloadCallback2 implements DownloadActionDialog.Callback {

    public final Downloadedv2Activity activity;

    public final DownloadV2Bean bean;

    public DownloadCallback2(Downloadedv2Activity downloadedv2Activity, DownloadV2Bean downloadV2Bean) {
        this.activity = downloadedv2Activity;
        this.bean = downloadV2Bean;
    }

    @Override
    public final void onPositive() {
        GeekThreadPools.executeWithGeekThreadPool(new DownloadBeanTask(this, this.bean, true));
    }

    @Override
    public final void onNegative() {
        GeekThreadPools.executeWithGeekThreadPool(new DownloadBeanTask(this, this.bean, false));
    }
}
