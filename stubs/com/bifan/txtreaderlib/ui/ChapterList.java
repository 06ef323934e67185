/*
 * Stand-in for the txt reader library's chapter list (com.bifan.txtreaderlib, not served): a drop-down window
 * listing the chapters' titles, the current one marked, at most maxHeight tall; the caller handles the taps.
 */
package com.bifan.txtreaderlib.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import reader.Chapter;

public class ChapterList extends PopupWindow {
    private final ListView listView;
    private final ChapterAdapter adapter;
    private final int allCharNum;
    private int currentIndex = -1;

    public ChapterList(Context context, int maxHeight, List<Chapter> chapters, int allCharNum) {
        super(context);
        this.allCharNum = allCharNum;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ChapterAdapter(context, chapters);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(maxHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public ListView getListView() {
        return listView;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /** Characters of the whole text, for a chapter's share of it. */
    public int getAllCharNum() {
        return allCharNum;
    }

    /** Marks the chapter being read and scrolls to it. */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        listView.setSelection(Math.max(0, index));
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        listView.setAdapter(null);
    }

    private final class ChapterAdapter extends BaseAdapter {
        private final Context context;
        private final List<Chapter> chapters;

        ChapterAdapter(Context context, List<Chapter> chapters) {
            this.context = context;
            this.chapters = chapters;
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Chapter getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setText(getItem(position).getTitle());
            view.setTextColor(position == currentIndex ? 0xffd0661c : 0xff333333);
            return view;
        }
    }
}
