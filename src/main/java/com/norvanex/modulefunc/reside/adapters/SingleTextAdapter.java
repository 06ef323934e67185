/*
 * Lists AboutHistoryItem titles, one about_history_item row per entry, with a ViewHolder kept as
 * each row's tag. Night mode is read from the application on every getView call. It decides both
 * the title colour and a freshly built press-state background, so a theme switch shows on rows as
 * they are next bound.
 */
package com.norvanex.modulefunc.reside.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.AboutHistoryItem;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

import app.web.ThemeColors;

public class SingleTextAdapter extends BaseAdapter {
    private static final String TAG = "SampleAdapter";
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
    private final LayoutInflater mLayoutInflater;
    ArrayList<AboutHistoryItem> mlist;
    Context mContext;

    public SingleTextAdapter(Context context, ArrayList<AboutHistoryItem> aboutHistoryItems) {
        mLayoutInflater = LayoutInflater.from(context);
        mlist = aboutHistoryItems;
        mContext = context;
    }


    /**
     * Builds a two-state background: a rounded shape while pressed, in the accent colour at night
     * or white by day, and a transparent rounded shape otherwise.
     */
    private StateListDrawable createItemBackground(boolean nightMode) {
        // The pressed state must be added before the empty state set. StateListDrawable uses the
        // first entry that matches, and an empty set matches every state.
        StateListDrawable drawable = new StateListDrawable();
        
        // 按下状态背景
        drawable.addState(
            new int[]{android.R.attr.state_pressed},
            ThemeColors.createRoundedShape(
                nightMode ? ThemeColors.accentColor : Color.WHITE,
                12,
                0, 0
            )
        );
        
        // 默认状态背景
        drawable.addState(
            new int[]{},
            ThemeColors.createRoundedShape(
                Color.TRANSPARENT,
                12,
                0, 0
            )
        );
        
        return drawable;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SingleTextViewHolder holder;
        // Read on each call and not cached, so rows bound after a theme change pick up the new
        // mode.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.about_history_item, parent, false);
            holder = new SingleTextViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (SingleTextViewHolder) convertView.getTag();
        }

        AboutHistoryItem item = mlist.get(position);
        // A null entry leaves the title untouched, so a recycled row keeps the text of the
        // position it showed before.
        if (item != null) {
            holder.title.setText(item.getTitle());
        }
        
        // 应用主题样式
        holder.title.setTextColor(nightMode ? ThemeColors.nightTextColor : Color.parseColor("#374151"));
        // A new StateListDrawable is created for every bound row, so rows never share a background
        // instance.
        convertView.setBackground(createItemBackground(nightMode));

        return convertView;
    }

    public static final class SingleTextViewHolder {
        public TextView title;
    }
}
