/*
 * List adapter for watch-history rows, each showing a title and a "last seen" line with a day
 * count. HistoryItem works out that day count when setDescription receives a millisecond timestamp
 * as text. A handler on the adapter answers message 5 by closing the tip dialog and showing a
 * failure message.
 */
package com.norvanex.modulemovie.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemovie.R;

import java.util.List;

public class SPSimpleAdapter extends BaseAdapter {

    public LayoutInflater mInflater;
    /**
     * Held by reference, so the owner's changes to this list show up after a refresh.
     */
    private List<HistoryItem> local_data_list;
    Context mContext;
    Context context;
    /**
     * Holds the holder of the row bound most recently; getView sets it again on every call.
     */
    private HistoryViewHolder viewHolder;
    /**
     * Only message 5 is handled; mContext must be an AppCompatActivity for the dialog cast to
     * succeed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                TipDialog.dismiss();
                MessageDialog.show((AppCompatActivity) mContext, mContext.getString(R.string.tip), mContext.getResources().getString(R.string.fail));
            }
        }
    };

    public SPSimpleAdapter(Context context, List<HistoryItem> data) {
        this.local_data_list = data;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.context = context;
    }

    @Override
    public int getCount() {
        return local_data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sphistory_row, null);

            viewHolder = new HistoryViewHolder();
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.Title);
            viewHolder.detailView = (TextView) convertView
                    .findViewById(R.id.tv_detail);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        // The count shown is daysAgo plus one: watched 30 hours ago gives 1 + 1 = 2, and within
        // the last day gives 1.
        int days = local_data_list.get(position).getDaysAgo() + 1;
        viewHolder.titleView.setText(local_data_list.get(position).getTitle());
        viewHolder.detailView.setText("Последний раз видел " + days);

        return convertView;
    }

    public static class HistoryItem {
        private String title;
        private String tag = "";
        private String note = "";
        private String extra = "";
        private int daysAgo;
        private String id;
        private String url;
        private String description;
        private int position;

        public int getDaysAgo() {
            return daysAgo;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** The time last watched (milliseconds as text); also sets daysAgo. */
        public void setDescription(String description) {
            this.description = description;
            try {
                // Integer division by 86,400,000 ms per day, rounded down, so 1.5 days ago gives
                // 1; a null or non-numeric description gives 0.
                daysAgo = (int) ((System.currentTimeMillis() - Long.parseLong(description)) / 86400000L);
            } catch (Exception e) {
                daysAgo = 0;
            }
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    static class HistoryViewHolder {
        TextView titleView;
        TextView detailView;
    }
}
