package unnamed;

import android.view.View;

import browser.ui.activities.DownloadedActivity;

import com.pelvivel.thread.GeekThreadPools;

/**
 * Tap on the downloads screen's sort result bar: hides it, brings the type tabs back and reloads
 * the list.
 */
public final class SortResultClickListener implements View.OnClickListener {
    public final DownloadedActivity activity;
    public final View tabs;

    public SortResultClickListener(DownloadedActivity activity, View tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        tabs.setVisibility(View.VISIBLE);
        GeekThreadPools.executeWithGeekThreadPool(new DownloadedReloadTask(activity));
    }
}
