/*
 * Adapts a list of entries, each with a Name and a Url, for a list view. It numbers the rows and
 * shows an icon next to the entry whose Url equals the play link passed in at construction.
 */
package com.norvanex.moduleplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.moduleplayer.R;

import java.util.List;

public class VideoLeftdapter extends BaseAdapter {

    /**
     * The caller's list is held as given, so getCount and getView follow later changes to it.
     */
    private List<UpdateInputEvent> data_list;
    Context mcontext;
    String mPlayUrl;
    public LayoutInflater mInflater;


    public VideoLeftdapter(Context mcontext,  List<UpdateInputEvent> data_list,String playUrl) {
        this.data_list = data_list;
        this.mInflater = LayoutInflater.from(mcontext);
        this.mcontext=mcontext;
        this.mPlayUrl=playUrl;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public UpdateInputEvent getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused; with a null parent,
        // the root's layout_ attributes are not applied.
        convertView = mInflater.inflate(R.layout.list_item_video_left, null);
        ImageView iv_icon =convertView.findViewById(R.id.iv_icon);
        TextView tv_name =convertView.findViewById(R.id.tv_name);
        TextView tv_url =convertView.findViewById(R.id.tv_url);

        UpdateInputEvent bean=data_list.get(position);
        // Numbering starts at 1, so position 0 shows as "1.Name".
        tv_name.setText((position+1)+"."+bean.Name);
        tv_url.setText(bean.Url);
        // TextUtils.equals treats two nulls as equal, so a null play link marks entries with a
        // null Url.
        if(TextUtils.equals(mPlayUrl,bean.Url)){
            iv_icon.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so names line up in every row.
            iv_icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
