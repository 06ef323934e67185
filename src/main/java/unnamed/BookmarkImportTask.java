/*
 * Checks the links of all URL bookmarks and reports each result to the fragment as it arrives.
 * Each result is stored under the fragment's lock in a map keyed by id and in a list. The whole
 * list is saved as JSON, and the adapter is notified when a shown bookmark matches. A counter then
 * gives an integer percent, which is pushed to the UI thread only when it changes; at 100 the
 * progress views are hidden and a toast is shown.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

// 逐条检测书签并更新进度
public final class BookmarkImportTask implements Runnable {
    public final BookmarkListFragment2 fragment;

    public BookmarkImportTask(BookmarkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<NewBookmarkBean> allBookmarks = BookmarkDao.getUrlBookmarks();
        final int total = allBookmarks.size();

        // 初始化检测器
        app.bookmark.BookmarkLinkChecker checker = new app.bookmark.BookmarkLinkChecker();
        // The checker is kept on the fragment, and offsetY is reset so progress counts from zero
        // for this run.
        fragment.requestHolder = checker;
        fragment.offsetY = 0;

        checker.checkLinks(allBookmarks, new app.bookmark.BookmarkLinkChecker.ResultCallback() {
            @Override
            public void onResult(BookNetItem item) {
                // synchronized 保证线程安全
                synchronized (fragment) {
                    try {
                        // A second result for the same id replaces the map entry but is appended
                        // to the list again.
                        fragment.netItemsByUrl.put(item.getId(), item);
                        // The full list is serialized and stored after every single result, so
                        // each save grows with the number of results.
                        fragment.netItems.add(item);

                        // 保存检测结果
                        MmkvPrefs.putString(
                                "LIANTONGLVXINXI",
                                GsonProvider.getInstance().getGson().toJson(fragment.netItems)
                        );

                        if (fragment.adapter != null) {
                            try {
                                // A failure here is ignored so it does not stop the visibility
                                // check below.
                                fragment.adapter.netItems.put(item.getId(),item);
                            } catch (Exception ignored) {}

                            // The notifier fires once for each shown item whose id matches, so
                            // duplicate ids fire it more than once.
                            for (NewBookmarkBean temp : (ArrayList<NewBookmarkBean>) fragment.adapter.items) {
                                if (TextUtils.equals(temp.getId(), item.getId())) {
                                    fragment.notifier.trigger();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 更新加载进度
                fragment.offsetY++;
                // Integer percent, e.g. 3 of 8 results gives 300 / 8 = 37.
                int currentProgress = fragment.offsetY * 100;

                try {
                    // With a total of 0 this division throws, and the outer catch ignores it.
                    int percent = currentProgress / total;
                    double percentD = (double) percent;  // 显式类型转换

                    // UI work is posted only when the integer percent changes, e.g. about once per
                    // three results when there are 300 bookmarks.
                    if (percentD != fragment.touchOffset) {
                        fragment.touchOffset = percentD;

                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    TextView progressText = fragment.rootView.findViewById(R.id.tv_progree);
                                    progressText.setText(percent + "%");

                                    // 100 is reached only when the counter equals total, which is
                                    // when the last result has been counted.
                                    if (fragment.touchOffset == 100) {
                                        progressText.setVisibility(View.GONE);
                                        fragment.rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                        ToastUtils.postToast(
                                                fragment.getString(R.string.check_connect_success)
                                        );
                                    }
                                } catch (Exception ignored) {}
                            }
                        });
                    }
                } catch (Exception ignored) {}
            }
        });
    }
}
