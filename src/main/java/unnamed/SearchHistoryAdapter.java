/*
 * A RecyclerView adapter that shows HomeHistoryBean suggestions in a search popup. Each row gets a
 * source tag chosen by type, name and URL text, a favicon or a default icon, an action menu
 * toggled by the more button, and day or night colours. Clicks on rows and icons go to listener
 * classes that receive the adapter and the bean. The tabs tag posts a sticky FINDTAB event on
 * EventBus and dismisses the popup through listener.activity. Holders are recycled, so binding
 * sets or clears every view state that any branch changes.
 */
package unnamed;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0.
     */
    public ArrayList<HomeHistoryBean> items;
    public final Context context;
    /**
     * Its activity field is used to dismiss the popup; a null listener makes the tabs tag click do
     * nothing.
     */
    public final SearchPopHolder listener;

    public SearchHistoryAdapter(SearchBaseActivity ctx,
                                ArrayList<HomeHistoryBean> items,
                                SearchPopHolder listener) {
        this.items      = items;
        this.context    = ctx;
        this.listener   = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.search_item, parent, false);
        // Child views are looked up once per holder, so binding does no findViewById calls.
        SearchItemHolder holder = new SearchItemHolder(view);
        holder.inputIcon     = view.findViewById(R.id.input);
        holder.nameView      = view.findViewById(R.id.name);
        holder.urlView       = view.findViewById(R.id.url);
        holder.linkIcon      = view.findViewById(R.id.link);
        holder.moreIcon      = view.findViewById(R.id.iv_more);
        holder.sourceView    = view.findViewById(R.id.tv_source);
        holder.actionMenuView= view.findViewById(R.id.ll_action_menu);
        holder.iconBg        = view.findViewById(R.id.ll_icon_bg);
        holder.fillLinkIcon  = view.findViewById(R.id.iv_fill_link);
        holder.deleteIcon    = view.findViewById(R.id.iv_delete);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        SearchItemHolder viewHolder = (SearchItemHolder) holder;
        HomeHistoryBean bean = items.get(pos);
        String type = bean.getType();
        // Night mode is read from the application on every bind, so a rebind picks up a mode
        // change.
        boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();

        //设置图标背景
        viewHolder.iconBg.setBackgroundResource(isNightMode ? 
                R.drawable.bg_search_item_icon_night : R.drawable.bg_search_item_icon);

        // 重置来源标签样式
        viewHolder.sourceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A recycled row that last showed a tabs item would otherwise keep its jump listener and
        // trailing icon.
        viewHolder.sourceView.setOnClickListener(null);

        // 设置来源标签
        if ("history".equals(type)) {
            viewHolder.sourceView.setVisibility(View.VISIBLE);
            viewHolder.sourceView.setText("历史");
            viewHolder.sourceView.setBackgroundResource(
                    isNightMode ? R.drawable.bg_search_source_history_night : R.drawable.bg_search_source_history);
            viewHolder.sourceView.setTextColor(Color.parseColor(
                    isNightMode ? "#9CA3AF" : "#6B7280"));
        } else if ("bookmark".equals(type)) {
            viewHolder.sourceView.setVisibility(View.VISIBLE);
            viewHolder.sourceView.setText("书签");
            viewHolder.sourceView.setBackgroundResource(
                    isNightMode ? R.drawable.bg_search_source_bookmark_night : R.drawable.bg_search_source_bookmark);
            viewHolder.sourceView.setTextColor(Color.parseColor(
                    isNightMode ? "#FBBF24" : "#D97706"));
        } else if ("tabs".equals(type)) {
            viewHolder.sourceView.setVisibility(View.VISIBLE);
            viewHolder.sourceView.setText("标签页");
            viewHolder.sourceView.setBackgroundResource(
                    isNightMode ? R.drawable.bg_search_source_tabs_night : R.drawable.bg_search_source_tabs);
            viewHolder.sourceView.setTextColor(Color.parseColor(
                    isNightMode ? "#60A5FA" : "#2563EB"));
            // Only tabs rows get the trailing arrow and the click, both of which the reset above
            // clears on rebind.
            viewHolder.sourceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_tab_go, 0);
            viewHolder.sourceView.setCompoundDrawablePadding(6);
            viewHolder.sourceView.setOnClickListener(v -> {
                // Goes to the open tab with this address and closes the popup.
                if (listener != null) {
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.FINDTAB, bean.url));
                    listener.activity.dismissWithAnimation();
                }
            });
        } else {
            viewHolder.sourceView.setVisibility(View.GONE);
        }

        // 判断是否为历史记录项
        boolean isHistoryItem = "history".equals(type) || "history_kw".equals(type);

        // 判断是否包含链接
        boolean hasUrl = !TextUtils.isEmpty(bean.url);

        // 始终显示链接图标
        viewHolder.linkIcon.setVisibility(View.VISIBLE);
        viewHolder.linkIcon.setOnClickListener(new HistoryClickListener(this, bean, 1));
        // 设置更多按钮点击事件
        viewHolder.actionMenuView.setVisibility(View.GONE);
        viewHolder.moreIcon.setOnClickListener(
                v -> viewHolder.actionMenuView.setVisibility(
                        viewHolder.actionMenuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // 处理填充链接按钮（仅当包含链接时显示）
        if (hasUrl) {
            viewHolder.fillLinkIcon.setVisibility(View.VISIBLE);
            viewHolder.fillLinkIcon.setOnClickListener(
                    new HistoryItemClickListener4(this, bean, viewHolder));
        } else {
            viewHolder.fillLinkIcon.setVisibility(View.GONE);
        }

        // 只有历史记录项才显示删除按钮
        if (isHistoryItem) {
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setOnClickListener(new HistoryDeleteClickListener(this, viewHolder));
        } else {
            viewHolder.deleteIcon.setVisibility(View.GONE);
        }

        // 设置标题
        if (!TextUtils.isEmpty(bean.showName)) {
            // showName is read as HTML markup, so highlight tags render; the plain name is the
            // fallback.
            viewHolder.nameView.setText(Html.fromHtml(bean.showName));
        } else {
            viewHolder.nameView.setText(bean.name);
        }

        // 设置 URL 显示
        if (!TextUtils.isEmpty(bean.showUrl)) {
            // 有 showUrl，直接使用
            viewHolder.urlView.setText(Html.fromHtml(bean.showUrl));
            viewHolder.urlView.setVisibility(View.VISIBLE);

            // 使用 Favicon 作为图标
            String faviconUrl = UrlUtil.getFaviconUrl(bean.showUrl);
            // A night-mode tint left by the default icon would otherwise colour the favicon.
            viewHolder.inputIcon.clearColorFilter();
            ImageLoader2.show(this.context, faviconUrl, viewHolder.inputIcon, 50);
        } else {
            viewHolder.urlView.setVisibility(View.GONE);
            
            // 检查 name 是否为 URL
            String name = bean.name;
            // With no showUrl, a name that is a web URL still gets a favicon; plain text gets the
            // history icon.
            if (UrlUtil.isWebUrl(name)) {
                // name 是 URL，使用 Favicon 作为图标
                String faviconUrl = UrlUtil.getFaviconUrl(name);
                viewHolder.inputIcon.clearColorFilter();
                ImageLoader2.show(this.context, faviconUrl, viewHolder.inputIcon, 50);
            } else {
                // 纯文本，使用默认图标
        viewHolder.inputIcon.setImageResource(R.drawable.ic_search_history);
                if (isNightMode) {
                    int tintColor = Color.parseColor("#94A3B8");
                    viewHolder.inputIcon.setColorFilter(tintColor);
                } else {
                    viewHolder.inputIcon.clearColorFilter();
                }
            }
        }

        // 适配夜间模式
        if (isNightMode) {
            viewHolder.nameView.setTextColor(Color.parseColor("#F8FAFC"));
            viewHolder.urlView.setTextColor(Color.parseColor("#94A3B8"));
            viewHolder.actionMenuView.setBackgroundResource(R.drawable.bg_search_action_menu_night);
            
            // 动作图标颜色
            int iconColorSecondary = Color.parseColor("#94A3B8");
            // All four action icons share one secondary tint at night, and the day branch clears
            // it, so recycled rows do not keep the wrong colour.
            viewHolder.linkIcon.setColorFilter(iconColorSecondary);
            viewHolder.moreIcon.setColorFilter(iconColorSecondary);
        viewHolder.fillLinkIcon.setColorFilter(iconColorSecondary);
            viewHolder.deleteIcon.setColorFilter(iconColorSecondary);
        } else {
            viewHolder.nameView.setTextColor(Color.parseColor("#1F2937"));
            viewHolder.urlView.setTextColor(Color.parseColor("#9CA3AF"));
            viewHolder.actionMenuView.setBackgroundResource(R.drawable.bg_search_action_menu);

            // 清除颜色过滤器，恢复默认布局颜色
            viewHolder.linkIcon.clearColorFilter();
            viewHolder.moreIcon.clearColorFilter();
            viewHolder.fillLinkIcon.clearColorFilter();
            viewHolder.deleteIcon.clearColorFilter();
        }

        // 整个item的点击事件
        viewHolder.itemView.setOnClickListener(new HistoryItemClickListener5(this, bean));
    }

    public static final class SearchItemHolder extends RecyclerView.ViewHolder {
        /**
         * Views found by id in onCreateViewHolder; all must exist in search_item, since binding
         * uses each without a null check.
         */
        public ImageView inputIcon;
        public TextView  nameView;
        public TextView  urlView;
        public ImageView linkIcon;
        public ImageView moreIcon;
        public ImageView fillLinkIcon;
        public ImageView deleteIcon;
        public TextView  sourceView;
        public View      actionMenuView;
        public View      iconBg;

        public SearchItemHolder(View itemView) {
            super(itemView);
        }
    }
}
