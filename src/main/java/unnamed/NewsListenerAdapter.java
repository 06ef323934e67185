/*
 * Relays news view callbacks to the news activity. On data load the list is saved as JSON through
 * MmkvPrefs under a fixed key, any existing news view is released and cleared, and the activity
 * reloads its news. Page changes move the view pager, and progress is ignored.
 */
package unnamed;

import com.example.modulewebExposed.views.NewV2View;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulenews.NewsV2Activity;

import java.util.ArrayList;

/**
 * 新闻视图的监听器
 *
 */
public final class NewsListenerAdapter implements NewV2View.ViewCallback {
    public final NewsV2Activity activity;

    public NewsListenerAdapter(NewsV2Activity activity) { this.activity = activity; }

    @Override
    public final void onDataLoaded(ArrayList<NewsV2Bean> data) {
        MmkvPrefs.putString("NEWV2LOCALCACHEv2",
                GsonProvider.getInstance().getGson().toJson(data));

        NewsV2Activity cell = activity;
        NewV2View newsView = cell.newsView;
        if (newsView != null) {
            newsView.release();
            cell.newsView = null;
        }
        cell.loadNews();
    }

    @Override
    public final void onPageChanged(int v) {
        // Requires the activity's newsView to be non-null at this point.
        activity.newsView.viewPager.setCurrentItem(v);
    }

    @Override
    public final void onProgress(int v) {

    }
}
