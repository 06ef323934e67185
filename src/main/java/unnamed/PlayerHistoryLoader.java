/*
 * Background task that queries all player history rows and wraps the cursor in an expandable list
 * adapter, grouped by the DATE column together with the activity's group data. It stores the
 * adapter on the activity, then switches to the UI thread to attach it to the history list and
 * open the first group.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;

import com.norvanex.moduleuser.adapter.PlayerHistoryExpandableListAdapter;
import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

public final class PlayerHistoryLoader implements Runnable {
    public final PlayerHistoryActivity activity;

    public PlayerHistoryLoader(final PlayerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final PlayerHistoryActivity activity = this.activity;
        try {
            // The cursor is handed to the adapter and is not closed here.
            Cursor cursor = PlayerHistoryDao.queryAll();
            PlayerHistoryExpandableListAdapter adapter = new PlayerHistoryExpandableListAdapter(
                    activity.getActivityContext(),
                    activity.groupData,
                    cursor,
                    cursor.getColumnIndex("DATE")
            );
            // The adapter is stored before posting, because the UI runnable reads it back through
            // the activity.
            activity.adapter = adapter;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    PlayerHistoryActivity pa = activity;
                    pa.historyList.setAdapter(pa.adapter);
                    // When the history is empty there is no group 0, so nothing is expanded.
                    if (pa.adapter.getGroupCount() > 0) {
                        pa.historyList.expandGroup(0);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure is only logged, for example from the query or from building the adapter,
            // and the list keeps the adapter it had before.
            e.printStackTrace();
        }
    }
}
