/*
 * Rebuilds the grouped history view from the owner's data list. It sorts a copy by update time,
 * newest first, turns each entry into a group of child rows and hands the groups to the first
 * history page on the UI thread. Entries with tab data use the last history item of each tab, and
 * other entries use the bookmarks stored under their md5 key.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.FirefoxTabBean;
import com.norvanex.modulebase.beans.FirefoxTabHistoryBean;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.beans.HuLianListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistoryRefreshTask implements Runnable {
   public final TextAnimHelper owner;

   public HistoryRefreshTask(TextAnimHelper owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      TextAnimHelper helper = this.owner;
      try {
         List dataList = helper.dataList;
         // Sorting a copy leaves the order of the owner's dataList untouched.
         ArrayList sorted = new ArrayList<>(dataList);
         Collections.sort(sorted, new UpdateTimeComparator());
         final ArrayList groups = new ArrayList<>();
         for (HuLianListBean.DataBean bean : (ArrayList<HuLianListBean.DataBean>) sorted) {
            // Each entry has its own try, so a failing entry is logged and skipped while the rest
            // still form groups.
            try {
               ArrayList<HistoryChildBean> children = new ArrayList<>();
               if (bean.getFirefoxTabBean() != null) {
                  for (FirefoxTabBean tab : bean.getFirefoxTabBean()) {
                     List tabHistory = tab.getFirefoxTabBean();
                     if (tabHistory.size() > 0) {
                        // Only the most recent history item of each tab becomes a row, and a tab
                        // with empty history adds nothing.
                        FirefoxTabHistoryBean lastEntry = (FirefoxTabHistoryBean)tabHistory.get(tabHistory.size() - 1);
                        String title = lastEntry.getTitle();
                        if (TextUtils.isEmpty(title)) {
                           // An empty title falls back to the host of the URL.
                           title = UrlUtils.getHost2(lastEntry.getUrl());
                        }

                        String url = lastEntry.getUrl();
                        String faviconUrl = UrlUtils.getFaviconUrl(lastEntry.getUrl());
                        long lastUsed = tab.getLastUsed();
                        children.add(new HistoryChildBean(-1L, lastUsed, title, url, faviconUrl));
                     }
                  }
               } else {
                  try {
                     // A folder with no bookmarks still yields a group, but one with no children.
                     List bookmarks = helper.bookmarksByFolder.get(bean.getMd5());
                     if (bookmarks != null) {
                        for (NewBookmarkBean bookmark : (List<NewBookmarkBean>) bookmarks) {
                           String title = bookmark.getTitle();
                           String url = bookmark.getUrl();
                           String faviconUrl = UrlUtils.getFaviconUrl(bookmark.getUrl());
                           // Bookmark rows take the current time as their timestamp, not a stored
                           // one.
                           long now = System.currentTimeMillis();
                           children.add(new HistoryChildBean(-1L, now, title, url, faviconUrl));
                        }
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               String name = bean.getName();
               groups.add(new HistoryGroupBean(children, name));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // The adapter and its first fragment are checked only on the UI thread, and the update is
         // then posted again to the page's own activity.
         helper.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
               TabPagerAdapter2 adapter = HistoryRefreshTask.this.owner.pagerAdapter;
               if (adapter != null) {
                  HistoryPage page = adapter.firstFragment;
                  if (page != null) {
                     page.activity.runOnUiThread(new HistoryGroupsUpdate(page, groups));
                  }
               }
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
