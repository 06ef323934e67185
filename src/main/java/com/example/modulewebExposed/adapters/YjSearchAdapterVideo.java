/*
 * List adapter for video search results that inflates one card layout per row and fills it from
 * YjSearchResultBean entries. The title and the bottom field are rendered as HTML. The image URL
 * loads into the cover view and the icon URL into the author's head view, both through
 * ImageLoader2 with 10 as the last argument. Rows are recycled through a VideoViewHolder kept as
 * the view tag, and each getView call rebinds all four views for its position. Any exception while
 * binding is logged and the row is returned as it stands.
 */
package com.example.modulewebExposed.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.views.pullListView.PulmBaseAdapter;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;

import java.util.List;

import unnamed.ImageLoader2;

public class YjSearchAdapterVideo extends PulmBaseAdapter {

    /**
     * Held by reference; positions from getView index straight into it.
     */
    private List<YjSearchResultBean> data_list;
    public LayoutInflater mInflater;
    Context mContext;
    private final YjSearchAdapter.SearchResultCallback mCb;

    public YjSearchAdapterVideo(Context ct, List<YjSearchResultBean> list,
                                YjSearchAdapter.SearchResultCallback callback) {
        this.data_list = list;
        mInflater = LayoutInflater.from(ct);
        this.mContext = ct;
        this.mCb = callback;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoViewHolder holder;
        if (convertView != null) {
            // A recycled view already carries its holder, so only the data binding below runs
            // again.
            holder = (VideoViewHolder) convertView.getTag();
        } else {
            // Unlike the hot-news rows, video rows use a single layout whatever the theme.
            convertView = View.inflate(mContext, R.layout.yj_search_card_item_video, null);
            holder = new VideoViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.authorView = convertView.findViewById(R.id.tv_auther);
            holder.coverImageView = convertView.findViewById(R.id.iv_img);
            holder.headImageView = convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        }
        try {
            holder.titleView.setText(Html.fromHtml(data_list.get(position).getTitle()));
            // The bottom field is shown in the author view.
            holder.authorView.setText(Html.fromHtml(data_list.get(position).getBottom()));
            ImageLoader2 instance = ImageLoader2.Holder.INSTANCE;
            // The cover takes the entry's image URL and the head view takes its icon URL.
            ImageLoader2.load(holder.coverImageView.getContext(), data_list.get(position).getImgurl(), holder.coverImageView, 10);
            ImageLoader2.load(holder.headImageView.getContext(), data_list.get(position).getIcon(), holder.headImageView, 10);

        } catch (Exception e) {
            // A failure here is only logged, so a recycled row can keep the text or images of its
            // previous entry.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Caches the card's four child views for reuse across rows.
     */
    public final static class VideoViewHolder {
        public TextView titleView;
        public TextView authorView;
        public ImageView coverImageView;
        public ImageView headImageView;
    }
}
