/*
 * Binds a mixed list of search results (HomeHistoryBean) into a single item layout for a
 * RecyclerView. Each row's type string sets its source label, whether a tab-jump action appears
 * and whether the delete action is offered. Every user action is passed to the optional
 * OnHistoryActionListener, with the item's URL, the item itself or its current adapter position.
 * Favicons are loaded with ImageLoader2 from a URL that UrlUtils derives from the display URL or
 * the item URL, and a fixed icon is used when neither can be used.
 */
package app.bookmarks2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.List;

import unnamed.ImageLoader2;
import app.web.UrlUtils;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private final Context context;
    /**
     * May be null; every click handler checks it before calling it, so a null listener simply
     * makes the rows inert.
     */
    private final app.bookmarks2.SearchResultAdapter.OnHistoryActionListener listener;
    /**
     * Not final, because setItems swaps the list; it may also be null, which getItemCount treats
     * as empty.
     */
    private List<HomeHistoryBean> items;

    public interface OnHistoryActionListener {
        void onOpenUrl(String url);
        void onTabsSearch(String url);
        /**
         * Receives the position read when the delete button is clicked, not the position the row
         * was bound at.
         */
        void onDeleteAt(int position);
        void onEntryClick(HomeHistoryBean item);
    }


    public SearchResultAdapter(Context context, List<HomeHistoryBean> items, app.bookmarks2.SearchResultAdapter.OnHistoryActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public app.bookmarks2.SearchResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // 使用统一的item布局
        view = LayoutInflater.from(context).inflate( R.layout.search_item, parent, false);
        return new app.bookmarks2.SearchResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull app.bookmarks2.SearchResultAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so every view property that a branch below may change is either
        // set in all branches or reset first.
        HomeHistoryBean item = items.get(position);
        String source = item.getType();

        // 根据夜间模式设置不同的图标背景
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        holder.iconBackground.setBackgroundResource(
            isNight ? R.drawable.bg_search_item_icon_night : R.drawable.bg_search_item_icon
        );

        // 重置图标和点击事件
        holder.sourceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Clears the arrow icon and click handler that a "tabs" row may have left on a recycled
        // holder; without this, a reused history row would keep the jump action.
        holder.sourceLabel.setOnClickListener(null);

        // 显示来源标签
        if ("history".equals(source)) {
            holder.sourceLabel.setVisibility(View.VISIBLE);
            holder.sourceLabel.setText("历史");
            holder.sourceLabel.setBackgroundResource(
                isNight ? R.drawable.bg_search_source_history_night : R.drawable.bg_search_source_history
            );
            holder.sourceLabel.setTextColor(Color.parseColor(isNight ? "#9CA3AF" : "#6B7280"));
        } else if ("bookmark".equals(source)) {
            holder.sourceLabel.setVisibility(View.VISIBLE);
            holder.sourceLabel.setText("书签");
            holder.sourceLabel.setBackgroundResource(
                isNight ? R.drawable.bg_search_source_bookmark_night : R.drawable.bg_search_source_bookmark
            );
            holder.sourceLabel.setTextColor(Color.parseColor(isNight ? "#FBBF24" : "#D97706"));
        } else if ("tabs".equals(source)) {
            holder.sourceLabel.setVisibility(View.VISIBLE);
            holder.sourceLabel.setText("标签页");
            holder.sourceLabel.setBackgroundResource(
                isNight ? R.drawable.bg_search_source_tabs_night : R.drawable.bg_search_source_tabs
            );
            holder.sourceLabel.setTextColor(Color.parseColor(isNight ? "#60A5FA" : "#2563EB"));
            // 标签页结果：跳转按钮
            holder.sourceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_tab_go, 0);
            holder.sourceLabel.setCompoundDrawablePadding(6);
            // The lambda captures the item as it was at bind time and passes its URL to
            // onTabsSearch.
            holder.sourceLabel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabsSearch(item.getUrl());
                }
            });
        } else {
            // Any other type, including "history_kw", shows no source label.
            holder.sourceLabel.setVisibility(View.GONE);
        }

        // 仅历史可删除
        boolean showDelete = ("history".equals(source) || "history_kw".equals(source));
        boolean hasAddressText = !TextUtils.isEmpty(item.getUrl());

        // 链接按钮 - 所有类型都显示
        holder.linkButton.setVisibility(View.VISIBLE);
        holder.linkButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOpenUrl(item.getUrl());
            }
        });

        // 更多菜单按钮 - 所有类型都显示
        holder.actionMenu.setVisibility(View.GONE);
        holder.moreButton.setOnClickListener(v -> {
            // 切换菜单显示/隐藏
            holder.actionMenu.setVisibility(
                holder.actionMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE
            );
        });

        // 填充链接按钮 - 只有有 address 的地方才显示
        if (hasAddressText) {
            holder.fillLinkButton.setVisibility(View.VISIBLE);
            // Opens the same URL as the link button, then closes the menu.
            holder.fillLinkButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOpenUrl(item.getUrl());
                }
                holder.actionMenu.setVisibility(View.GONE);
            });
        } else {
            holder.fillLinkButton.setVisibility(View.GONE);
        }

        // 删除按钮 - 只有历史记录才显示
        if (showDelete) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(v -> {
                // Reads the position at click time, because earlier deletions can shift rows after
                // binding; NO_POSITION, which means the row is no longer laid out, is skipped.
                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onDeleteAt(currentPosition);
                }
                holder.actionMenu.setVisibility(View.GONE);
            });
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // title: name 或 url
        if (!TextUtils.isEmpty(item.getName())) {
            // The name is parsed as HTML, so any markup in it is rendered; when the name is empty,
            // the raw URL is shown instead.
            Spanned name = Html.fromHtml(item.getName());
            holder.title.setText(name);
        } else {
            holder.title.setText(item.getUrl());
        }



        // url 行：没有 displayUrl 时隐藏
        if (!TextUtils.isEmpty(item.getDisplayUrl())) {
            // displayUrl is HTML too; the favicon lookup is given its plain text, without
            // tags.
            Spanned address = Html.fromHtml(item.getDisplayUrl());
            holder.url.setText(address);
            holder.url.setVisibility(View.VISIBLE);
            // The favicon URL is built from the tag-free text of the parsed display URL, not from
            // the raw HTML string.
            String faviconUrl = UrlUtils.getIconServiceUrl(address.toString());
            // Clears a tint that the fallback branch below may have left on this reused ImageView
            // before the favicon is loaded.
            holder.icon.clearColorFilter();
            ImageLoader2.INSTANCE.load(context, faviconUrl, holder.icon, 50);
        } else {
            holder.url.setVisibility(View.GONE);
            String urlToLoad = item.getUrl();
            // Without a display URL, the item URL is used for the favicon only if UrlUtils accepts
            // it; otherwise a fixed history icon is shown.
            if (UrlUtils.isSupportedUrl(urlToLoad)) {
                String faviconUrl = UrlUtils.getIconServiceUrl(urlToLoad);
                holder.icon.clearColorFilter();
                ImageLoader2.INSTANCE.load(context, faviconUrl, holder.icon, 50);
            } else {
                holder.icon.setImageResource(R.drawable.ic_search_history);
                // 在夜间模式下为没有 URL 的图标设置灰色
                if (isNight) {
                    holder.icon.setColorFilter(Color.parseColor("#94A3B8"));
                } else {
                    holder.icon.clearColorFilter();
                }
            }
        }

        // 在夜间模式下设置文字和其他元素的颜色
        int colorText = isNight ? Color.parseColor("#F8FAFC") : Color.parseColor("#1F2937");
        int colorSecondary = isNight ? Color.parseColor("#94A3B8") : Color.parseColor("#9CA3AF");
        // In day mode this value is 0, but it is never applied there, because the day branch
        // clears the filters instead.
        int colorIcon = isNight ? Color.parseColor("#94A3B8") : 0;

        // Colours are set on every bind, so a holder reused across a night-mode change picks up
        // the current palette.
        holder.title.setTextColor(colorText);
        holder.url.setTextColor(colorSecondary);

        // 设置操作菜单背景
        if (isNight) {
            holder.actionMenu.setBackgroundResource(R.drawable.bg_search_action_menu_night);
            // 设置图标颜色
            holder.linkButton.setColorFilter(colorIcon);
            holder.moreButton.setColorFilter(colorIcon);
            holder.fillLinkButton.setColorFilter(colorIcon);
            holder.deleteButton.setColorFilter(colorIcon);
        } else {
            holder.actionMenu.setBackgroundResource(R.drawable.bg_search_action_menu);
            // 清除图标滤镜
            holder.linkButton.clearColorFilter();
            holder.moreButton.clearColorFilter();
            holder.fillLinkButton.clearColorFilter();
            holder.deleteButton.clearColorFilter();
        }

        // 点击整个 item
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The whole item is passed on, so the listener decides what to do with its type
                // and URL.
                listener.onEntryClick(item);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<HomeHistoryBean> newItems) {
        this.items = newItems;
        // Replaces the list reference without copying it and redraws every row, because no finer
        // change information is available.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder, so binding does no repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        android.view.View iconBackground;
        TextView title;
        TextView url;
        TextView sourceLabel;
        ImageView linkButton;
        ImageView moreButton;
        View actionMenu;
        ImageView fillLinkButton;
        ImageView deleteButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.input);
            iconBackground = itemView.findViewById(R.id.ll_icon_bg);
            title = itemView.findViewById(R.id.name);
            url = itemView.findViewById(R.id.url);
            sourceLabel = itemView.findViewById(R.id.tv_source);
            linkButton = itemView.findViewById(R.id.link);
            moreButton = itemView.findViewById(R.id.iv_more);
            actionMenu = itemView.findViewById(R.id.ll_action_menu);
            fillLinkButton = itemView.findViewById(R.id.iv_fill_link);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }


}
