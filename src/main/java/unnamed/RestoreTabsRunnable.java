package unnamed;

import android.text.TextUtils;

import com.example.modulewebExposed.beans.UrlBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs on the UI thread. It creates one tab per non-empty URL, in list order.
 */
public final class RestoreTabsRunnable implements Runnable {
    public final RestoreTabsTask task;
    public final ArrayList urls;
    public final int startIndex;
    public final HashMap stringBundles;
    public final HashMap byteBundles;

    public RestoreTabsRunnable(final RestoreTabsTask task, final ArrayList urls, final int startIndex, final HashMap stringBundles, final HashMap byteBundles) {
        this.task = task;
        this.urls = urls;
        this.startIndex = startIndex;
        this.stringBundles = stringBundles;
        this.byteBundles = byteBundles;
    }

    @Override
    public final void run() {
        // Loop over all the urls in the list
        for (int i = 0; i < this.urls.size(); ++i) {
            UrlBean bean = (UrlBean) this.urls.get(i);

            // Empty URLs are skipped but still count toward i, so startIndex refers to positions
            // in the full list.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                if (i == this.startIndex && !BaseApplication.getAppContext().isHomeClick() && !this.task.skipHome) {
                    // The saved tab is restored fully unless home was clicked or skipHome is set.
                    this.task.browserController.createTab(this.task.activity, null, -1, new RestoreWebPageCallback(this, bean), true);
                } else {
                    // Otherwise, lazy load the URL.
                    this.task.browserController.createTab(this.task.activity, null, -1, new LazyLoadCallback(bean), true);
                }
            }
        }

        // Record when the tabs were restored.
        this.task.browserController.lastSaveTime = System.currentTimeMillis();
    }
}
