/*
 * Drives a bookmark search field. Each non-empty edit hands the query to a background pool. On the
 * pool thread, bookmarks from all of the activity's devices are merged into one list the first
 * time, then filtered by the lower-cased query and shown. On the calling thread, the result panel
 * is made visible and the device entry for the header view is selected. The merged list lives on
 * the activity and is built under a class-wide lock.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import browser.ui.activities.PcBookMarkActivity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.HuLianListBean;

import java.util.ArrayList;

public final class BookmarkSearchWatcher implements TextWatcher {
    private static final Object BOOKMARK_LIST_LOCK = new Object();
    // Collects all device bookmarks once, then filters them by the lower-cased query.
    private static void searchBookmarks(PcBookMarkActivity activity, String query) {
        synchronized (BOOKMARK_LIST_LOCK) {
        // Built only while null, so later searches reuse the same merged list.
        if (activity.bookmarkList == null) {
            activity.bookmarkList = new ArrayList<>();
            for (HuLianListBean.DataBean device : activity.devices) {
                // If a device has no entry in groupedBookmarks, addAll throws on the null list,
                // and the empty catch skips that device.
                try {
                    ArrayList<NewBookmarkBean> deviceBookmarks = activity.groupedBookmarks.get(device.getMd5());
                    activity.bookmarkList.addAll(deviceBookmarks);
                } catch (Exception unused) {
                }
            }
        }
        }
        ArrayList<NewBookmarkBean> matches = new ArrayList<>();
        PcBookMarkActivity.filterBookmarks(query.toLowerCase(), activity.bookmarkList, matches);
        activity.showBookmarks(matches);
    }

    public final PcBookMarkActivity activity;
    public final LinearLayout headerView;
    public final View resultPanel;

    public BookmarkSearchWatcher(PcBookMarkActivity pcBookMarkActivity, View view, LinearLayout linearLayout) {
        this.activity = pcBookMarkActivity;
        this.resultPanel = view;
        this.headerView = linearLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final String query = editable.toString();
        // Clearing the field does nothing: no search runs, and the panel visibility and selection
        // stay as they were.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public final void run() {
                BookmarkSearchWatcher.searchBookmarks(activity, query);
            }
        });
        // Runs straight after scheduling and does not wait for the search to finish.
        this.resultPanel.setVisibility(View.VISIBLE);
        PcBookMarkActivity pcBookMarkActivity = this.activity;
        // If headerView is not in deviceViews, indexOf gives -1 and that value is passed to
        // selectDevice.
        PcBookMarkActivity.selectDevice(pcBookMarkActivity, pcBookMarkActivity.deviceViews.indexOf(this.headerView));
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
