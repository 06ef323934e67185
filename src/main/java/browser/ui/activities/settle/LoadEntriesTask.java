/*
 * Runs off the UI thread. It reads all saved logins from AutoFillDao, filters them by the
 * activity's search text and posts the result to the UI thread as a ShowEntriesTask. With no
 * search text, an empty store closes the screen through EmptyResultTask instead of showing an
 * empty list.
 */
package browser.ui.activities.settle;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AutoFillDao;
import unnamed.ToastUtils;

/**
 * 加载条目后台任务
 */
public final class LoadEntriesTask implements Runnable {
    public final PassWordRainsListActivity activity;

    public LoadEntriesTask(final PassWordRainsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        var allEntries = AutoFillDao.getAllPasswords();
        var filteredEntries = new ArrayList<AutoFillBean>();

        // The empty-store check happens only here, so a search with no hits still posts an empty
        // list rather than closing the screen.
        if (TextUtils.isEmpty(activity.searchQuery)) {
            if (allEntries.size() == 0) {
                activity.runOnUiThread(new EmptyResultTask(this));
                return;
            }
            filteredEntries.addAll(allEntries);
        } else {
            // Matching is a case-sensitive substring test on host, login name and login URL: for
            // query "user", an entry with login name "user1" matches. An entry whose fields throw
            // during matching is skipped.
            for (var entry : allEntries) {
                try {
                    if (entry.getHost().contains(activity.searchQuery)
                            || entry.getLoginName().contains(activity.searchQuery)
                            || entry.getLoginUrl().contains(activity.searchQuery)) {
                        filteredEntries.add(entry);
                    }
                } catch (Exception ignored) {
                }
            }
            if (filteredEntries.size() == 0) {
                // No hits only adds a toast; the empty list is still posted below, so the previous
                // rows are replaced.
                ToastUtils.postToast(activity.getString(R.string.no_save_login));
            }
        }
        activity.runOnUiThread(new ShowEntriesTask(this, filteredEntries));
    }
}
