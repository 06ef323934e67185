package com.norvanex.luntan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvanex.luntan.beans.Post;

import java.util.List;

/** The forum's post list: one row per post with its time; the list given is the backing list (pages are added to it). */
public class PostAdapter extends BaseAdapter {
    private final Context context;
    private final List<Post.DataDTO.PostsDTO> list;

    public PostAdapter(Context context, List<Post.DataDTO.PostsDTO> list) {
        this.context = context;
        this.list = list;
    }

    public List<Post.DataDTO.PostsDTO> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(list.get(position).getTimeText());
        return row;
    }
}
