package com.example.modulewebExposed.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvanex.modulebase.views.pullListView.PulmBaseAdapter;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;

import java.util.List;

/**
 * Rows of a news list: title, introduction, the bottom line (source) and the picture when there
 * is one. Tapping a row opens its link through the host's SearchCallback.onOpenUrl.
 */
public class NewsAdapter extends PulmBaseAdapter {

    /** What a host of the news list hears beyond opening links; nothing is needed yet. */
    public interface OnNewsListener {
    }

    private final Context context;
    private final List<YjSearchResultBean> list;
    private final YjSearchAdapter.SearchCallback searchCallback;
    private final OnNewsListener newsListener;

    public NewsAdapter(Context context, List<YjSearchResultBean> list, YjSearchAdapter.SearchCallback searchCallback, OnNewsListener newsListener) {
        this.context = context;
        this.list = list;
        this.searchCallback = searchCallback;
        this.newsListener = newsListener;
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

    static final class Holder {
        TextView title;
        TextView intro;
        TextView bottom;
        ImageView img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
            holder = new Holder();
            holder.title = convertView.findViewById(R.id.tv_news_title);
            holder.intro = convertView.findViewById(R.id.tv_news_intro);
            holder.bottom = convertView.findViewById(R.id.tv_news_bottom);
            holder.img = convertView.findViewById(R.id.iv_news_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final YjSearchResultBean bean = list.get(position);
        // Titles and introductions may carry HTML (highlighted words).
        holder.title.setText(bean.getTitle() == null ? "" : Html.fromHtml(bean.getTitle()));
        holder.intro.setText(bean.getIntroduction() == null ? "" : Html.fromHtml(bean.getIntroduction()));
        holder.intro.setVisibility(TextUtils.isEmpty(bean.getIntroduction()) ? View.GONE : View.VISIBLE);
        holder.bottom.setText(bean.getBottom() == null ? "" : bean.getBottom());
        if (TextUtils.isEmpty(bean.getImgurl())) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getImgurl()).into(holder.img);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchCallback != null && !TextUtils.isEmpty(bean.getUrl())) {
                    searchCallback.onOpenUrl(bean.getUrl());
                }
            }
        });
        return convertView;
    }
}
