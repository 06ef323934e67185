package com.norvanex.moduletheme.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import com.example.moduledatabase.sql.model.LauncherIconBean;

import java.util.ArrayList;

/**
 * Shared part of the home icon grid adapters: the icons shown and where the grid sits (tag 0 on the
 * home page, which posts HomeFragmentChange events; any other tag in a dialog, which posts
 * IconClickEvent).
 */
public abstract class HomeGridBaseAdapter extends BaseAdapter {
    public final Context mContext;
    public ArrayList<LauncherIconBean> list;
    public final int mTag;

    public HomeGridBaseAdapter(Context context, ArrayList<LauncherIconBean> list, int tag) {
        this.mContext = context;
        this.list = list;
        this.mTag = tag;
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
}
