/*
 * Feeds a GridView from a list of ResideItem entries, one inflated grid_navigate_item cell per
 * position. Cells are recycled through a ViewHolder stored as each view's tag. Count and items are
 * read straight from the list the adapter holds by reference, so changes to that list show after
 * notifyDataSetChanged.
 */
package com.norvanex.modulefunc.reside.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.R;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.ResideItem;

public class ResideGirdViewAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    ArrayList<ResideItem> list;
    Context mContext;

    public ResideGirdViewAdapter(Context context, ArrayList<ResideItem> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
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
        // Ids follow positions, so they shift whenever the list changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder as its tag, so the lookups by id run only
        // when a cell is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.grid_navigate_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }

        // Every call resets the cell to no text and no image. This also clears whatever a recycled
        // cell showed for another position.
        holder.name.setText(null);
        holder.icon.setImageResource(0);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        AccountManager.getInstance();
        super.notifyDataSetChanged();
    }

    public static final class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
