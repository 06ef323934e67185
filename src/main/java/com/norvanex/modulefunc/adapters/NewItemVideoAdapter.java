/*
 * Binds UpdateInputEvent entries to selectable rows in a ListView. Each row gets a title, an
 * optional tag label and a check mark. getView styles a row by its select flag and day or night
 * mode, then picks the title in a fixed order of cases: resolved YouTube entries, unresolved
 * YouTube links, entries without msg, playlist lengths, the literal msg value, and file sizes.
 * Each refresh is posted to the application handler. updateList copies the new entries and swaps
 * them in within that same posted task.
 */
package com.norvanex.modulefunc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

import xyz.doikki.videoplayer.util.PlayerUtils;
import app.web.FileUtils;
import app.web.ThemeColors;

public class NewItemVideoAdapter extends BaseAdapter {

    Context mContext;
    private ArrayList<UpdateInputEvent> list;
    private LayoutInflater mInflater;
    /**
     * Items whose tag equals this value show their name even when Url is a YouTube watch link, and
     * never show the tag label.
     */
    private static final String YOUTUBE_RESOLVED_TAG = "youtube_resolved";

    /**
     * Stores type, then refreshes through the overridden notifyDataSetChanged, so the refresh is
     * posted, not immediate.
     */
    public void notifyDataSetChanged(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    int type = 0;


    public NewItemVideoAdapter(Context context, ArrayList<UpdateInputEvent> data) {
        mInflater = LayoutInflater.from(context);
        list = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<UpdateInputEvent> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled through a VideoItemViewHolder kept as the view's tag.
        final VideoItemViewHolder mViewHolder;
        if (convertView != null) {
            mViewHolder = (VideoItemViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_video_item, null);
            mViewHolder = new VideoItemViewHolder();
            // 获取文件名的 TextView
            mViewHolder.title = (TextView) convertView.findViewById(R.id.tv_Title);
            mViewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
            mViewHolder.container = convertView.findViewById(R.id.ll_container);
            mViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(mViewHolder);
        }
        // If the list or the item is null, no data is applied, and the row keeps what it last
        // showed.
        if (list == null) return convertView;
        try {
            UpdateInputEvent ev_t = list.get(position);
            if (ev_t == null) return convertView;

            boolean isYoutubeResolved = TextUtils.equals(YOUTUBE_RESOLVED_TAG, ev_t.tag);

            if (!isYoutubeResolved
                    && (ev_t.Url != null
                    && ev_t.Url.startsWith("https://www.youtube.com/watch?v="))) {
                mViewHolder.tagView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tagView.setVisibility(View.GONE);
            }


            // Selected rows get a thicker accent border, accent title color and a visible check
            // mark; other rows get neutral colors and a hidden check.
            if (ev_t.select) {
                boolean isNight = BaseApplication.getAppContext().getNightModeParent();
                mViewHolder.container.setBackground(ThemeColors.createRoundRect(isNight ? ThemeColors.selectedFill : Color.WHITE, 16, 2,
                        isNight ? ThemeColors.accentText : Color.parseColor("#3354F4")));
                mViewHolder.title.setTextColor(isNight ? ThemeColors.accentText : Color.parseColor("#3354F4"));
                mViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                boolean isNight = BaseApplication.getAppContext().getNightModeParent();
                mViewHolder.container.setBackground(ThemeColors.createRoundRect(isNight ? ThemeColors.normalFill : Color.WHITE, 16, 1,
                        isNight ? ThemeColors.lightBackground : Color.parseColor("#E5E7EB")));
                mViewHolder.title.setTextColor(isNight ? ThemeColors.primaryText : Color.parseColor("#374151"));
                mViewHolder.checkIcon.setVisibility(View.GONE);
            }

            // Removes the literal prefix and both full-width and ASCII colons wherever they occur.
            // A null Name throws here and ends in the outer catch.
            String title = ev_t.Name.replace("正在播放", "");
            title = title.replace("：", "");
            title = title.replace(":", "");

            // The order of these checks matters: a resolved tag wins over a YouTube Url, and both
            // win over msg.
            if (isYoutubeResolved) {
                mViewHolder.title.setText(title);
                return convertView;
            }

            if (ev_t.Url != null && ev_t.Url.startsWith("https://www.youtube.com/watch?v=")) {
                mViewHolder.title.setText("Youtube");
                return convertView;
            }

            if (TextUtils.isEmpty(ev_t.msg)) {
                mViewHolder.title.setText(title);
                return convertView;
            }

            // msg is non-empty at this point. A null Url throws here and is caught by the outer
            // catch.
            boolean isM3u8 = ev_t.Url.contains("m3u8");


            try {

                if (isM3u8) {
                    try {
                        // For playlists, msg is a length in seconds and may have a fraction:
                        // "95.7" becomes 95 and is passed as 95000 ms. Text that is not a number
                        // is shown as it is.
                        int dur = Double.valueOf(ev_t.msg).intValue();
                        mViewHolder.title.setText(PlayerUtils.stringForTime(dur * 1000));
                    } catch (Exception e) {
                        mViewHolder.title.setText(ev_t.msg);
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(ev_t.msg, "正片")) {
                    mViewHolder.title.setText(ev_t.msg);
                } else {
                    try {//显示可读尺寸
                        // Otherwise msg is read as a whole byte count; text that is not an integer
                        // shows the unknow string.
                        mViewHolder.title.setText(FileUtils.formatSizeDecimal(Long.parseLong(ev_t.msg)));
                    } catch (Exception e) {
                        mViewHolder.title.setText(R.string.unknow);
                        e.printStackTrace();
                    }
                }
            } catch (Exception parseEx) {
                parseEx.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    public void updateList(ArrayList<UpdateInputEvent> entries) {
        // The entries are copied here, and the list is swapped and announced together on the handler.
        final ArrayList<UpdateInputEvent> snapshot = new ArrayList<UpdateInputEvent>(entries);
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread, so the list changes on the same thread as the
                // refresh that follows. Calling super directly avoids posting a second time.
                list.clear();
                list.addAll(snapshot);
                NewItemVideoAdapter.super.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh, including those from notifyDataSetChanged(int), is posted to the
        // application handler and runs later on its thread, not inside the caller's call.
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NewItemVideoAdapter.super.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    public static final class VideoItemViewHolder {
        public TextView title;
        public TextView tagView;
        public View container;
        public ImageView checkIcon;
    }


}
