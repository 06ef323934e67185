package com.norvanex.moduleuser.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.web.DurationFormatter;
import unnamed.GroupData;

/**
 * Play history for PlayerHistoryActivity's ExpandableListView: the cursor's rows (newest first)
 * grouped by day, each row with its watched position, length and the page it was played on.
 */
public class PlayerHistoryExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final GroupData groupData;
    private final int dateIndex;

    public PlayerHistoryExpandableListAdapter(Context context, GroupData groupData, Cursor cursor, int dateIndex) {
        this.context = context;
        this.groupData = groupData;
        this.dateIndex = dateIndex;
        groupData.clear();
        if (cursor != null) {
            try {
                load(cursor);
            } finally {
                cursor.close();
            }
        }
    }

    private void load(Cursor cursor) {
        String unknown = context.getString(R.string.unknow);
        String seeIn = context.getString(R.string.see_in);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = day.format(calendar.getTime());
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        while (cursor.moveToNext()) {
            long date = dateIndex >= 0 ? cursor.getLong(dateIndex) : 0;
            HistoryPlayerItem item = new HistoryPlayerItem(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("TITLE")),
                    cursor.getString(cursor.getColumnIndex("URL")),
                    date,
                    cursor.getString(cursor.getColumnIndex("FAVICON")),
                    cursor.getString(cursor.getColumnIndex("ORIGINURL")),
                    cursor.getString(cursor.getColumnIndex("POS")),
                    cursor.getString(cursor.getColumnIndex("DURING")));
            item.setDescPos(describe(item.getPOS(), seeIn, unknown));
            item.setDescDuring(describe(item.getDuring(), "", unknown));
            item.setDescData(time.format(new Date(date)));
            String name = day.format(new Date(date));
            if (name.equals(today)) {
                name = context.getString(R.string.today);
            } else if (name.equals(yesterday)) {
                name = context.getString(R.string.yestarday);
            }
            groupData.add(name, item);
        }
    }

    /** Milliseconds stored as text, shown as a duration; anything else is "unknown". */
    private static String describe(String millis, String prefix, String unknown) {
        if (millis == null) {
            return unknown;
        }
        try {
            return prefix + DurationFormatter.formatSeconds(Long.valueOf(millis).intValue() / 1000);
        } catch (NumberFormatException e) {
            return unknown;
        }
    }

    @Override
    public int getGroupCount() {
        return groupData.names.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupData.children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.names.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupData.children.get(groupPosition).get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        TextView name = view.findViewById(android.R.id.text1);
        name.setText(groupData.names.get(groupPosition));
        name.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.history_player_row, parent, false);
        HistoryPlayerItem item = (HistoryPlayerItem) getChild(groupPosition, childPosition);
        TextView title = view.findViewById(R.id.HistoryRow_Title);
        title.setText(item.getTitle());
        title.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
        ((TextView) view.findViewById(R.id.HistoryRow_Url)).setText(item.getDescPos());
        ((TextView) view.findViewById(R.id.during)).setText(item.getDescDuring());
        TextView origin = view.findViewById(R.id.tv_originurl);
        origin.setText(item.getOriginurl());
        origin.setVisibility(TextUtils.isEmpty(item.getOriginurl()) || !item.getOriginurl().startsWith("http") ? View.GONE : View.VISIBLE);
        View select = view.findViewById(R.id.acb_select);
        if (select != null) {
            select.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
