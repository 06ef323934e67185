package com.norvanex.moduletraslate.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvanex.moduletraslate.beans.MenuEntity2;

/** The collected translations (historyEntries): question above, translation below. */
public final class CollectListAdapter extends BaseAdapter {
    public final Translate translate;
    public final LayoutInflater inflater;

    public CollectListAdapter(Translate translate, LayoutInflater inflater) {
        this.translate = translate;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return translate.historyEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return translate.historyEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MenuEntity2 entry = translate.historyEntries.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entry.question);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entry.result);
        return convertView;
    }
}
