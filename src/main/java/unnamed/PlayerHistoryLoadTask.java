package unnamed;

import android.app.Activity;
import android.database.Cursor;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.web.DurationFormatter;

/**
 * Reads the video play records off the UI thread, groups them by day (newest first) and hands
 * them to the fragment on the UI thread.
 */
public final class PlayerHistoryLoadTask implements Runnable {
    public final HistoryGroupFragment owner;

    public PlayerHistoryLoadTask(HistoryGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final HistoryGroupFragment fragment = this.owner;
        try {
            Cursor cursor = PlayerHistoryDao.queryAll();
            ArrayList<HistoryChildBean> items = new ArrayList<>();
            while (cursor.moveToNext()) {
                HistoryPlayerItem item = new HistoryPlayerItem(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getLong(cursor.getColumnIndex("DATE")),
                        cursor.getString(cursor.getColumnIndex("FAVICON")),
                        cursor.getString(cursor.getColumnIndex("ORIGINURL")),
                        cursor.getString(cursor.getColumnIndex("POS")),
                        cursor.getString(cursor.getColumnIndex("DURING")));
                // DURING and POS hold milliseconds as text.
                try {
                    item.setDescDuring(item.getDuring() == null ? fragment.getContext().getString(R.string.unknow)
                            : fragment.getContext().getString(R.string.see_in) + DurationFormatter.formatSeconds(Long.valueOf(item.getDuring()).intValue() / 1000));
                } catch (NumberFormatException e) {
                    item.setDescDuring(fragment.getContext().getString(R.string.unknow));
                }
                try {
                    item.setDescPos(item.getPOS() == null ? fragment.getContext().getString(R.string.unknow)
                            : DurationFormatter.formatSeconds(Long.valueOf(item.getPOS()).intValue() / 1000));
                } catch (NumberFormatException e) {
                    item.setDescPos(fragment.getContext().getString(R.string.unknow));
                }
                items.add(item);
            }
            cursor.close();
            Map<String, List<HistoryChildBean>> grouped = fragment.groupByDate(items);
            ArrayList<HistoryGroupBean> groups = new ArrayList<>();
            for (Map.Entry<String, List<HistoryChildBean>> entry : grouped.entrySet()) {
                groups.add(new HistoryGroupBean(entry.getValue(), entry.getKey()));
            }
            Collections.sort(groups, new HistoryGroupComparator());
            fragment.groups = groups;
            ((Activity) fragment.context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    fragment.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(fragment.context));
                    HistoryGroupFragment.updateAdapter(fragment, fragment.groups);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
