/*
 * Sets up the mode label and the range tabs of the search screen. The label shows the given mode.
 * Tapping the mode selector opens a FloatMenu listing the value of each modeItems entry, and
 * picking one stores its key in selectedMode and shows its value. The range tabs are a
 * RecyclerView adapter built here over typeItems, which draws the tab at selectedTypeIndex as
 * selected. A tap on a tab updates selectedTypeIndex and selectedType and redraws all tabs.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.TwoStringBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import com.norvanex.modulebase.views.pullListView.FloatMenu;
import unnamed.ScreenUtils;

public final class SearchModeRunnable implements Runnable {

    public final SearchAiActivity activity;

    public final String mode;

    public SearchModeRunnable(SearchAiActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {

        // v is captured by the menu callback so that a later pick rewrites this same label.
        final TextView v = activity.findViewById(R.id.tv_mode);
        v.setText(mode);
        activity.findViewById(R.id.ll_mode_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are rebuilt from modeItems on each tap, so menu index i always matches
                // modeItems index i.
                String[] modeNames = new String[activity.modeItems.size()];
                for (int i = 0; i < modeNames.length; i++) {
                    modeNames[i] = activity.modeItems.get(i).getValue();
                }
                new FloatMenu(view, modeNames, new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        TwoStringBean twoStringBean = activity.modeItems.get(i);
                        SearchModeRunnable.this.activity.selectedMode = twoStringBean.getKey();
                        v.setText(twoStringBean.getValue());
                    }
                }, 2);
            }
        });
        RecyclerView.Adapter<SearchAiActivity.SearchViewHolder> adapter = new RecyclerView.Adapter<SearchAiActivity.SearchViewHolder>() {
            @Override
            public int getItemCount() {
                // The tab count is read live from typeItems on each call.
                return activity.typeItems.size();
            }

            @Override
            public void onBindViewHolder(final SearchAiActivity.SearchViewHolder viewHolder, int position) {
                // Night mode is read on every bind, so any redraw picks the matching unselected
                // colour and background.
                boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
                TwoStringBean item = activity.typeItems.get(position);
                viewHolder.titleView.setText(item.getValue());
                // The selected tab gets white bold text on the selected background. The others get
                // regular grey text on a day or night unselected background.
                if (position == activity.selectedTypeIndex) {
                    viewHolder.titleView.setTextColor(Color.WHITE);
                    viewHolder.titleView.setBackgroundResource(R.drawable.bg_search_range_tab_selected);
                    viewHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    viewHolder.titleView.setTextColor(Color.parseColor(nightMode ? "#9CA3AF" : "#4B5563"));
                    viewHolder.titleView.setBackgroundResource(nightMode ? R.drawable.bg_search_range_tab_unselected_night : R.drawable.bg_search_range_tab_unselected);
                    viewHolder.titleView.setTypeface(Typeface.DEFAULT);
                }
                // self keeps a reference to the adapter, because inside the click listener this
                // would mean the listener.
                final RecyclerView.Adapter self = this;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition gives the holder's position at tap time rather than
                        // the position it was bound at.
                        activity.selectedTypeIndex = viewHolder.getAdapterPosition();
                        activity.selectedType = activity.typeItems.get(activity.selectedTypeIndex).getKey();
                        // A full redraw is needed because both the old and the new selected tab
                        // change their look.
                        self.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public SearchAiActivity.SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // Each tab is a plain TextView built in code, and the holder's titleView points to
                // that same view.
                TextView textView = new TextView(activity.context);
                // Each tab sizes to its text. An 8dp right margin separates the tabs.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = ScreenUtils.dpToPx(8);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(6));
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                SearchAiActivity.SearchViewHolder viewHolder = new SearchAiActivity.SearchViewHolder(textView);
                viewHolder.titleView = textView;
                return viewHolder;
            }
        };
        // Setting a new adapter replaces any earlier one, so each run rebuilds the tabs from the
        // current typeItems.
        activity.searchRangeRecyclerView.setAdapter(adapter);
    }
}
