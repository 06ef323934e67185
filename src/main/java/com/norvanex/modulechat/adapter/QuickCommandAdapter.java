/*
 * Lists saved quick commands in an AdapterView with a delete button on each row. Deleting removes
 * the entry from the shared list, refreshes the rows and asks ChatActivity to save the shortened
 * list. The context must be a ChatActivity and the list an ArrayList for those casts to succeed.
 */
package com.norvanex.modulechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public class QuickCommandAdapter extends BaseAdapter {
    private final List<String> dataList;
    private final Context context;

    public QuickCommandAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes after any delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_command, parent, false);
        TextView textView = view.findViewById(R.id.quickCommandText);
        TextView deleteButton = view.findViewById(R.id.deleteButton);


        textView.setText(dataList.get(position));

        // 删除该项并保存列表
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured in getView; notifyDataSetChanged then rebuilds
                // the rows so each button gets its new index. After deleting item 0, the old item
                // 1 is rebound as 0.
                dataList.remove(position);
                notifyDataSetChanged();
                ((ChatActivity)context).saveQuickCommands((ArrayList<String>) dataList);
            }
        });


        return view;
    }
}
