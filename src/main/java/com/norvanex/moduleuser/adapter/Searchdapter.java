/*
 * Binds a list of HomeHistoryBean entries to search suggestion rows and reports taps through
 * SearchCallback. getView reuses recycled rows through SearchItemViewHolder and works out flags
 * from the bean's type and url. It then calls bindSourceTag, bindActions, bindText, bindIcon and
 * applyTheme in that order. Each of these resets the views it binds, so a recycled row does not
 * carry over the look or listeners of the item it showed before. The list is held by reference and
 * read live, so edits made through getData_list are what getCount and getView see.
 */
package com.norvanex.moduleuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.List;

import unnamed.ClickDispatcher8;
import unnamed.ImageLoader2;
import unnamed.NameClickListener;
import unnamed.UrlUtil;

public class Searchdapter extends BaseAdapter {
    /**
     * Not copied: getCount, getItem and getView all read this list, so it must not shrink between
     * a count and the matching getView calls.
     */
    private final List<HomeHistoryBean> data_list;
    private final LayoutInflater mInflater;
    private final Context mcontext;
    /**
     * Public so the static handleNameClick can reach it. It may be null, and every call site
     * checks for null before use.
     */
    public final SearchCallback mCallBack;

    public Searchdapter(Context context, List<HomeHistoryBean> list, SearchCallback searchCallback) {
        this.data_list = list;
        this.mInflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mCallBack = searchCallback;
    }

    public List<HomeHistoryBean> getData_list() {
        return this.data_list;
    }

    @Override
    public int getCount() {
        return this.data_list.size();
    }

    @Override
    public HomeHistoryBean getItem(int position) {
        return this.data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are inserted into or removed
        // from the list.
        return position;
    }

    /**
     * Holds the row's view lookups and is stored as the row's tag. fillLink and delete are the
     * entries of actionMenu and close it after acting. fillLink2 and delete2 are the inline
     * buttons shown when no overflow button is needed.
     */
    public static final class SearchItemViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView url;
        public ImageView link;
        public TextView sourceTag;

        public ImageView moreButton;
        public View actionMenu;
        public ImageView fillLink;
        public ImageView delete;
        public ImageView fillLink2;
        public ImageView delete2;
    }

    public interface SearchCallback {
        /**
         * Receives a bean url from the fill buttons, but handleNameClick passes the bean's name
         * instead.
         */
        void onFill(String url);

        /**
         * Receives the adapter position captured when the row was last bound.
         */
        void onDelete(int n);

        void onTabsClick(String url);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SearchItemViewHolder searchItemViewHolder;
        // A null convertView means no recycled row is available. The lookups run once here and are
        // reused through the tag afterwards.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.search_item, viewGroup, false);
            searchItemViewHolder = new SearchItemViewHolder();
            searchItemViewHolder.title = convertView.findViewById(R.id.name);
            searchItemViewHolder.url = convertView.findViewById(R.id.url);
            searchItemViewHolder.icon = convertView.findViewById(R.id.input);
            searchItemViewHolder.link = convertView.findViewById(R.id.link);
            searchItemViewHolder.sourceTag = convertView.findViewById(R.id.tv_source);
            searchItemViewHolder.moreButton = convertView.findViewById(R.id.iv_more);
            searchItemViewHolder.actionMenu = convertView.findViewById(R.id.ll_action_menu);
            searchItemViewHolder.fillLink = convertView.findViewById(R.id.iv_fill_link);
            searchItemViewHolder.delete = convertView.findViewById(R.id.iv_delete);
            searchItemViewHolder.fillLink2 = convertView.findViewById(R.id.iv_fill_link_2);
            searchItemViewHolder.delete2 = convertView.findViewById(R.id.iv_delete_2);
            convertView.setTag(searchItemViewHolder);
        } else {
            searchItemViewHolder = (SearchItemViewHolder)convertView.getTag();
        }
        HomeHistoryBean homeHistoryBean = this.data_list.get(position);
        boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();
        String type = homeHistoryBean.getType();
        // "history_kw" counts as history for the delete actions, but bindSourceTag shows no tag
        // for it because it only matches "history".
        boolean isHistory = "history".equals(type) || "history_kw".equals(type);
        boolean hasUrl = !TextUtils.isEmpty(homeHistoryBean.url);
        boolean isTabsSource = "tabs".equals(type);
        bindSourceTag(searchItemViewHolder, homeHistoryBean, type, isNightMode);
        bindActions(searchItemViewHolder, homeHistoryBean, position, isHistory, hasUrl, isTabsSource);
        bindText(searchItemViewHolder, homeHistoryBean);
        bindIcon(searchItemViewHolder, homeHistoryBean, isNightMode);
        applyTheme(searchItemViewHolder, isNightMode);
        return convertView;
    }

    private void bindSourceTag(SearchItemViewHolder holder, HomeHistoryBean bean, String type, boolean isNightMode) {
        // Only the tabs branch adds the trailing icon and click listener, so both are cleared
        // first. Without this, a recycled former tabs row would keep them.
        holder.sourceTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.sourceTag.setOnClickListener(null);
        if ("history".equals(type)) {
            holder.sourceTag.setVisibility(View.VISIBLE);
            holder.sourceTag.setText(R.string.hisotry);
            holder.sourceTag.setBackgroundResource(isNightMode ? R.drawable.bg_search_source_history_night : R.drawable.bg_search_source_history);
            holder.sourceTag.setTextColor(Color.parseColor(isNightMode ? "#9CA3AF" : "#6B7280"));
        } else if ("bookmark".equals(type)) {
            holder.sourceTag.setVisibility(View.VISIBLE);
            holder.sourceTag.setText(R.string.bookmark);
            holder.sourceTag.setBackgroundResource(isNightMode ? R.drawable.bg_search_source_bookmark_night : R.drawable.bg_search_source_bookmark);
            holder.sourceTag.setTextColor(Color.parseColor(isNightMode ? "#FBBF24" : "#D97706"));
        } else if ("tabs".equals(type)) {
            holder.sourceTag.setVisibility(View.VISIBLE);
            holder.sourceTag.setText(R.string.multi_tab_title);
            holder.sourceTag.setBackgroundResource(isNightMode ? R.drawable.bg_search_source_tabs_night : R.drawable.bg_search_source_tabs);
            holder.sourceTag.setTextColor(Color.parseColor(isNightMode ? "#60A5FA" : "#2563EB"));
            holder.sourceTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_tab_go, 0);
            holder.sourceTag.setCompoundDrawablePadding(6);
            holder.sourceTag.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onTabsClick(bean.url);
                }
            });
        } else {
            holder.sourceTag.setVisibility(View.GONE);
        }
    }

    /**
     * Decides between an overflow menu and inline buttons from how many actions the row has. The
     * link button always counts as one. For example, a "history" row with a url has 1+1+1 = 3
     * actions and gets the more button. A "bookmark" row with a url has 2 actions and gets an
     * inline fill button only.
     */
    private void bindActions(SearchItemViewHolder holder, HomeHistoryBean bean, int position, boolean isHistory, boolean hasUrl, boolean isTabsSource) {
        holder.link.setVisibility(View.VISIBLE);
        holder.link.setOnClickListener(new NameClickListener(this, bean, 1));
        // The menu starts closed on every bind, so a menu opened on a previous item does not stay
        // open after recycling.
        holder.actionMenu.setVisibility(View.GONE);

        int count = 1;
        if (isHistory) {
            count++;
        }
        if (hasUrl) {
            count++;
        }

        if (count > 2) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.fillLink2.setVisibility(View.GONE);
            holder.delete2.setVisibility(View.GONE);
            holder.moreButton.setOnClickListener(new ClickDispatcher8(holder, 2));
        } else {
            holder.moreButton.setVisibility(View.GONE);
            // A "tabs" row with a url still counts 2 actions, but gets no inline fill button. Its
            // only extra action is the source tag's onTabsClick.
            if (hasUrl && !isTabsSource) {
                holder.fillLink2.setVisibility(View.VISIBLE);
                holder.fillLink2.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        mCallBack.onFill(bean.url);
                    }
                });
            } else {
                holder.fillLink2.setVisibility(View.GONE);
                holder.fillLink2.setOnClickListener(null);
            }
            if (isHistory) {
                holder.delete2.setVisibility(View.VISIBLE);
                holder.delete2.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        // The position is captured at bind time. Rebinding the row replaces this
                        // listener, so a recycled row reports its current position.
                        mCallBack.onDelete(position);
                    }
                });
            } else {
                holder.delete2.setVisibility(View.GONE);
                holder.delete2.setOnClickListener(null);
            }
        }

        // Items inside the action menu close the menu after acting
        if (hasUrl) {
            holder.fillLink.setVisibility(View.VISIBLE);
            holder.fillLink.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onFill(bean.url);
                }
                holder.actionMenu.setVisibility(View.GONE);
            });
        } else {
            holder.fillLink.setVisibility(View.GONE);
            holder.fillLink.setOnClickListener(null);
        }
        if (isHistory) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onDelete(position);
                }
                holder.actionMenu.setVisibility(View.GONE);
            });
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.delete.setOnClickListener(null);
        }
    }

    private void bindText(SearchItemViewHolder holder, HomeHistoryBean bean) {
        // showName is parsed as HTML, so markup inside it is rendered as styling. Rows without it
        // show the plain name.
        if (!TextUtils.isEmpty(bean.showName)) {
            holder.title.setText(Html.fromHtml(bean.showName));
        } else {
            holder.title.setText(bean.name);
        }

        // The url line shows showUrl, not url. A row can therefore have a url (and a favicon)
        // while hiding its url line.
        if (!TextUtils.isEmpty(bean.showUrl)) {
            holder.url.setText(Html.fromHtml(bean.showUrl));
            holder.url.setVisibility(View.VISIBLE);
        } else {
            holder.url.setText("");
            holder.url.setVisibility(View.GONE);
        }
    }

    private void bindIcon(SearchItemViewHolder holder, HomeHistoryBean bean, boolean isNightMode) {
        String url = bean.url;
        // Favicon source order: the bean's url if set, otherwise the name when UrlUtil.isWebUrl
        // accepts it, otherwise the static history icon.
        if (!TextUtils.isEmpty(url)) {
            // Clears any night tint left on this recycled icon by the static fallback icon.
            holder.icon.clearColorFilter();
            ImageLoader2.load(mcontext, UrlUtil.getFaviconUrl(url), holder.icon, 50);
        } else {
            String name = bean.name;
            if (UrlUtil.isWebUrl(name)) {
                holder.icon.clearColorFilter();
                ImageLoader2.load(mcontext, UrlUtil.getFaviconUrl(name), holder.icon, 50);
            } else {
                holder.icon.setImageResource(R.drawable.ic_search_history);
                if (isNightMode) {
                    // Only the static fallback icon is tinted in night mode; loaded favicons keep
                    // their own colors.
                    holder.icon.setColorFilter(Color.parseColor("#94A3B8"));
                } else {
                    holder.icon.clearColorFilter();
                }
            }
        }
    }

    private void applyTheme(SearchItemViewHolder holder, boolean isNightMode) {
        holder.title.setTextColor(Color.parseColor(isNightMode ? "#F8FAFC" : "#1F2937"));
        holder.url.setTextColor(Color.parseColor(isNightMode ? "#94A3B8" : "#9CA3AF"));

        // The icon's container gets the themed background. The null check skips this when the icon
        // has no parent.
        View parent = (View) holder.icon.getParent();
        if (parent != null) {
            parent.setBackgroundResource(isNightMode ? R.drawable.bg_search_item_icon_night : R.drawable.bg_search_item_icon);
        }

        holder.actionMenu.setBackgroundResource(isNightMode ? R.drawable.bg_search_action_menu_night : R.drawable.bg_search_action_menu);
        // Every action icon gets the same night tint, or has its tint cleared, so a recycled row
        // never keeps the other mode's tint.
        if (isNightMode) {
            int linkColor = Color.parseColor("#94A3B8");
            holder.link.setColorFilter(linkColor);
            holder.moreButton.setColorFilter(linkColor);
            holder.fillLink.setColorFilter(linkColor);
            holder.delete.setColorFilter(linkColor);
            holder.fillLink2.setColorFilter(linkColor);
            holder.delete2.setColorFilter(linkColor);
        } else {
            holder.link.clearColorFilter();
            holder.moreButton.clearColorFilter();
            holder.fillLink.clearColorFilter();
            holder.delete.clearColorFilter();
            holder.fillLink2.clearColorFilter();
            holder.delete2.clearColorFilter();
        }
    }

    public static void toggleActionMenu(SearchItemViewHolder holder, View v) {
        // Flips actionMenu between VISIBLE and GONE based only on its current visibility.
        holder.actionMenu.setVisibility(holder.actionMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes bean.name to onFill, unlike the fill buttons, which pass bean.url.
     */
    public static void handleNameClick(Searchdapter adapter, HomeHistoryBean bean, View view) {
        SearchCallback callBack = adapter.mCallBack;
        if (callBack != null) {
            callBack.onFill(bean.name);
        }
    }
}
