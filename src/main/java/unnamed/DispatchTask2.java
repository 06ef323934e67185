/*
 * Runnable that carries an activity, three untyped arguments and a mode, and casts the arguments
 * to what the mode needs when it runs. Mode 0 hands a cloud response, a sync state and a callback
 * to a prompt task posted on the main handler. Any other mode applies search suggestions to a
 * SearchPopActivity.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import android.view.View;
import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;
import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;

import java.util.ArrayList;

public final class DispatchTask2 implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Activity activity;
    public final int mode;

    public DispatchTask2(Activity activity, Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object third = this.arg3;
        Object second = this.arg2;
        Object first = this.arg1;
        Activity activity = this.activity;
        // Only 0 is matched explicitly, so callers must pass the activity, strings and list of the
        // search branch for every other mode value.
        switch (i) {
            case 0:
                Notifier.mainHandler.post(new SafetyPromptTask((Notifier.SyncCallback) third, activity, (PasswordCloudSyncBean.CloudResponse) first, (PasswordCloudSyncBean.SyncState) second));
                return;
            default:
                SearchPopActivity searchPopActivity = (SearchPopActivity) activity;
                String str = (String) first;
                String query = (String) second;
                ArrayList results = (ArrayList) third;
                // only apply results that still match the current input
                if (TextUtils.isEmpty(str) || TextUtils.equals(searchPopActivity.urlEditText.getText().toString().trim(), query)) {
                    searchPopActivity.resultList = results;
                    SearchHistoryAdapter searchHistoryAdapter = searchPopActivity.suggestionAdapter;
                    // The adapter is created lazily on the first delivery and attached to the
                    // list. Later deliveries swap its items and refresh it.
                    if (searchHistoryAdapter == null) {
                        searchPopActivity.suggestionAdapter = new SearchHistoryAdapter(searchPopActivity.activity, results, new SearchPopHolder(searchPopActivity));
                        searchPopActivity.suggestionList.setAdapter(searchPopActivity.suggestionAdapter);
                    } else {
                        searchHistoryAdapter.items = results;
                        searchHistoryAdapter.notifyDataSetChanged();
                    }
                    // The empty-state view is shown exactly when the newly applied list has no
                    // entries.
                    searchPopActivity.emptyStateView.setVisibility(searchPopActivity.resultList.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
        }
    }
}
