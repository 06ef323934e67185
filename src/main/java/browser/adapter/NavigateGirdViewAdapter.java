/*
 * Fills a grid with NavigateBean.Detail categories, showing each one's name and a Glide-loaded
 * icon on a MimicryLayout background. Rows are recycled through a ViewHolder stored as the view's
 * tag, so the layout is chosen by app theme only when a view is first inflated. On every bind, the
 * background's inner color follows night mode: the AppSettings default theme at night and the
 * daygray color resource by day.
 */
package browser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser.utils.NavigateBean;

import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduletheme.R;
import com.norvanex.moduletheme.ThemeManager;

import java.util.ArrayList;

import unnamed.AppSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

public class NavigateGirdViewAdapter extends BaseAdapter {
    ArrayList<NavigateBean.Detail> list;
    Context mContext;

    public NavigateGirdViewAdapter(Context mContext,
                                   ArrayList<NavigateBean.Detail> list) {

        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private final LayoutInflater mInflater;


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // 重用convertView
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            ThemeManager.getInstance();
            // The theme is read only here, when a view is first inflated. Recycled views keep the
            // layout chosen when they were created, so a theme change takes effect only in newly
            // inflated views.
            convertView = View.inflate(mContext, BaseApplication.getAppContext().getAppTheme() == 0 ? R.layout.grid_navigate_item_home : R.layout.grid_navigate_item_card, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(com.norvanex.modulemain.R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(com.norvanex.modulemain.R.id.tv_name);
            holder.background = (MimicryLayout) convertView.findViewById(com.norvanex.modulemain.R.id.cv_bg);

            convertView.setTag(holder);
        }
        if (BaseApplication.getAppContext().isNightMode()) {
            // findViewById returns null when the inflated layout has no view with the cv_bg id, so
            // the color is set only when that background exists.
            if (holder.background != null)
                holder.background.setInnerColor(AppSettings.getInstance().getDefaultTheme());
        } else {
            if (holder.background != null)
                holder.background.setInnerColor(mContext.getResources().getColor(com.norvanex.modulemain.R.color.daygray));
        }
        holder.name.setText(list.get(position).getName());
        // skipMemoryCache(false) keeps Glide's memory cache in use, so icons shown again while
        // scrolling can be served from memory.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false);
        RequestBuilder<Drawable> thumbnailRequest = Glide
                .with(holder.name.getContext())
                .load(list.get(position).getIcon());
        thumbnailRequest.apply(options);
        thumbnailRequest.into(holder.icon);
        return convertView;
    }

    public final static class ViewHolder {
        public ImageView icon;
        public TextView name;
        public MimicryLayout background;
    }

    @Override
    public void notifyDataSetChanged() {
        AppSettings.getInstance();
        super.notifyDataSetChanged();
    }
}
