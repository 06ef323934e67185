/*
 * List adapter that shows each UpdateInputEvent as a single line of text. getView chooses that
 * text: a formatted duration for m3u8 urls with numeric info, a formatted size for other numeric
 * info, the info as is for one fixed marker string, or the cleaned title when info is empty.
 * notifyDataSetChanged and updateList both hand their work to the application handler, so list
 * swaps and refreshes run on that handler's looper.
 */
package com.norvanex.modulemovie.ui.adapter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvanex.modulebase.utils.AppUtil;
import com.norvanex.modulebase.utils.TimeUtil;
import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemovie.R;

import java.util.ArrayList;

public class NewItemVideoAdapter extends BaseAdapter {
    Context mContext;

    private ArrayList<UpdateInputEvent> list;
    private LayoutInflater mInflater;
    /**
     * Stored by notifyDataSetChanged(int).
     */
    int type = 0;


    public NewItemVideoAdapter(Context context, ArrayList<UpdateInputEvent> mlist) {
        mInflater = LayoutInflater.from(context);
        this.list = mlist;
        this.mContext = context;
    }


    private static class ItemViewHolder {
        TextView titleView;
    }


    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Returns the live list, not a copy, so changes to it show up in the adapter on the next
     * refresh.
     */
    public ArrayList<UpdateInputEvent> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView != null) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_video_item, null);
            holder = new ItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_Title);
            convertView.setTag(holder);
        }

        try {
            if (list != null) {
                UpdateInputEvent event = list.get(position);

                if (event != null) {
                    // Non-ignored rows get their background reset to 0, so a recycled view doesn't
                    // keep the ignored drawable.
                    if (event.isIgnored()) {
                        convertView.setBackgroundResource(R.drawable.ignore_item_video);
                    } else {
                        convertView.setBackgroundResource(0);
                    }

                    // The title with the fixed prefix word and both full-width and ASCII colons
                    // removed, so "Foo: Bar" becomes "Foo Bar"; it is only shown when info is
                    // empty.
                    String s2 = event.getTitle().replace("Играющий", "").replace("：", "").replace(":", "");
                    if (!TextUtils.isEmpty(event.getInfo())) {
                        // For m3u8 urls, info is read as a double and cut to whole seconds, so
                        // "125.7" gives formatDuration(125); text that isn't a number is shown as
                        // it is.
                        if (event.getUrl().contains("m3u8")) {
                            try {
                                double value = Double.valueOf(event.getInfo());
                                int seconds = (int) value;
                                holder.titleView.setText(TimeUtil.formatDuration(seconds));
                            } catch (Exception e) {
                                holder.titleView.setText(event.getInfo());
                                e.printStackTrace();
                            }
                        } else {
                            if (TextUtils.equals(event.getInfo(), "Позитивный фильм")) {
                                holder.titleView.setText(event.getInfo());
                            } else {
                                try {
                                    // Otherwise numeric info is passed to formatFileSize as a
                                    // long, for example "2048"; text that isn't a number shows the
                                    // unknow string.
                                    holder.titleView.setText(AppUtil.formatFileSize(Long.parseLong(event.getInfo())));
                                } catch (Exception e) {
                                    holder.titleView.setText(R.string.unknow);
                                    e.printStackTrace();
                                }

                            }
                        }
                    } else {
                        holder.titleView.setText(s2);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        // Posts the real refresh to the application handler, so it can be called from any thread,
        // but the list isn't redrawn before this method returns.
        BaseApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NewItemVideoAdapter.super.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the type before the posted refresh.
     */
    public void notifyDataSetChanged(int type) {

        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * The input is copied at once, so later changes by the caller don't affect the update; the
     * swap and the refresh run inline when already on the handler's looper, and are posted there
     * otherwise.
     */
    public void updateList(ArrayList<UpdateInputEvent> mNotifyHasVideos) {
        final ArrayList<UpdateInputEvent> items = new ArrayList<UpdateInputEvent>(mNotifyHasVideos);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                list.clear();
                list.addAll(items);
                NewItemVideoAdapter.super.notifyDataSetChanged();
            }
        };
        if (Looper.myLooper() == BaseApplication.getInstance().getHandler().getLooper()) {
            update.run();
        } else {
            BaseApplication.getInstance().getHandler().post(update);
        }
    }


}
