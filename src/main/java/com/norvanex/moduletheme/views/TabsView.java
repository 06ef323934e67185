package com.norvanex.moduletheme.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.moduletheme.beans.ItemTabPager;

import java.util.List;

/** A row of tab titles; the current one is bold and dark, a tap reports the tab's index. */
public class TabsView extends LinearLayout {

    public interface OnTabsItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnTabsItemClickListener listener;
    private int current = -1;

    public TabsView(Context context) {
        this(context, null);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        this.listener = listener;
    }

    public void setTabs(List<ItemTabPager> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).title);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            title.setPadding(pad, 0, pad, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, index);
                    }
                }
            });
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        int selected = current < 0 ? 0 : Math.min(current, tabs.size() - 1);
        current = -1;
        setCurrentTab(selected, false);
    }

    /** Marks the tab at index as current; animate is accepted for the callers, the change is immediate. */
    public void setCurrentTab(int index, boolean animate) {
        if (index == current || index < 0 || index >= getChildCount()) {
            return;
        }
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean on = i == index;
            title.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            title.setTextColor(on ? Color.parseColor("#1F2937") : Color.parseColor("#9CA3AF"));
        }
    }
}
