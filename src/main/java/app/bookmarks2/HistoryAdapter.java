/*
 * Displays browsing history as date groups, each followed by its entries, on top of
 * ExpandableAdapter, which asks this class for group counts, group items, view types and the group
 * and child holders. loadColors caches theme colors in fields and also snapshots night mode, and
 * binding reads only those fields, so the constructor, setGroups and refresh are where a theme
 * change is picked up. Child rows show clipped title and URL text, a timeline dot and line, a
 * favicon and, in selection mode, a checkbox driven by the set of selected ids.
 */
package app.bookmarks2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ExpandableAdapter;
import unnamed.ImageLoader2;
import app.web.ThemeColors;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.HashSet;
import java.util.List;

/**
 * History adapter — date groups with their history items.
 */
public class HistoryAdapter extends ExpandableAdapter<
        HistoryGroupBean, HistoryChildBean, HistoryAdapter.HistoryGroupHolder, HistoryAdapter.HistoryChildViewHolder> {

    /**
     * Held by reference and may be null, which getGroupCount and getGroupItem treat as no groups.
     */
    private List<HistoryGroupBean> groups;

    // Cached colors
    private int nightGroupTitleColor, nightTitleColor, nightUrlColor, nightTimeColor;
    private int nightDividerColor, nightDotColor;
    private int dayGroupTitleColor, dayTitleColor, dayUrlColor, dayTimeColor, dayDividerColor, dayDotColor;
    /**
     * A snapshot of night mode taken in loadColors; binding does not read the live setting.
     */
    private boolean nightMode;

    // 选择模式相关
    private boolean selectionMode = false;
    /**
     * Binding checks checkboxes against these child ids. selectedUrls is only exposed through its
     * getter here, and neither set is cleared when selection mode changes.
     */
    private HashSet<Long> selectedIds = new HashSet<>();
    private HashSet<String> selectedUrls = new HashSet<>();

    public HistoryAdapter(List<HistoryGroupBean> groups) {
        this.groups = groups;
        loadColors();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public HashSet<Long> getSelectedIds() {
        return selectedIds;
    }

    public HashSet<String> getSelectedUrls() {
        return selectedUrls;
    }

    /**
     * Turning the mode off hides the checkboxes but keeps the selected ids and URLs, so those rows
     * reappear checked if the mode is turned back on.
     */
    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and reloads cached colors but does not call notifyDataSetChanged;
     * refresh() does the color reload and the notify together.
     */
    public void setGroups(List<HistoryGroupBean> groups) {
        this.groups = groups;
        loadColors();
    }

    public List<HistoryGroupBean> getGroups() {
        return groups;
    }

    private void loadColors() {
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        nightGroupTitleColor = ThemeColors.colorGrayText;
        dayGroupTitleColor = Color.parseColor("#1C1F4A");
        nightTitleColor = ThemeColors.colorLightText;
        nightUrlColor = ThemeColors.colorGrayText;
        nightTimeColor = ThemeColors.colorGrayText;
        nightDividerColor = ThemeColors.colorSurface;
        nightDotColor = ThemeColors.colorBlue;
        dayTitleColor = Color.parseColor("#1C1F4A");
        dayUrlColor = Color.parseColor("#801C1F4A");
        dayTimeColor = Color.parseColor("#801C1F4A");
        dayDividerColor = Color.parseColor("#E2E8F0");
        dayDotColor = Color.parseColor("#3148D9");
    }

    private GradientDrawable createCardBackground() {
        // Used only in night mode; the day card uses a drawable resource instead.
        return ThemeColors.createRoundedDrawable(ThemeColors.colorDarkBg, 16);
    }

    private GradientDrawable createDotBackground() {
        // A new oval is built on each bind, colored for the cached mode.
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(nightMode ? nightDotColor : dayDotColor);
        return d;
    }

    /**
     * 截断文本，超长时追加 "..."
     */
    private String truncate(String text, int maxLength) {
        // Null or empty text comes back unchanged. Longer text keeps its first maxLength
        // characters and gains "...", so 600 characters with a limit of 512 become 515.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * 安全设置带HTML的文本，先截断再处理
     */
    private void setClippedText(TextView textView, String htmlContent, int maxLength) {
        // Clipping runs before parsing, so at most maxLength characters plus "..." reach
        // Html.fromHtml. If parsing throws, the clipped text is shown as it is.
        String clipped = truncate(htmlContent, maxLength);
        if (TextUtils.isEmpty(clipped)) {
            textView.setText("");
            return;
        }
        if (clipped.contains("<font")) {
            try {
                textView.setText(Html.fromHtml(clipped));
            } catch (Exception e) {
                // HTML解析失败时直接显示截断后的文本
                textView.setText(clipped);
            }
        } else {
            textView.setText(clipped);
        }
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    protected int getChildViewType(HistoryGroupBean group, HistoryChildBean child) {
        // Every child uses view type 2 and every group type 1, so the holder factories below
        // ignore viewType.
        return 2; // child view type
    }

    @Override
    protected int getGroupViewType(HistoryGroupBean group) {
        return 1; // group view type
    }

    @Override
    public HistoryGroupBean getGroupItem(int index) {
        return groups != null ? groups.get(index) : null;
    }

    @Override
    public HistoryGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new HistoryGroupHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_group_layer, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(HistoryGroupHolder holder, HistoryGroupBean group, boolean expand) {
        // The label is the group name, a middle dot and the child count; a group named A with 3
        // children reads "A · 3".
        holder.dateView.setText(group.getName() + " \u00B7 " + group.getChildCount());
        if (nightMode) {
            holder.dateView.setTextColor(nightGroupTitleColor);
        } else {
            holder.dateView.setTextColor(dayGroupTitleColor);
        }
    }

    @Override
    public HistoryChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new HistoryChildViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_child_layer, parent, false));
    }

    @Override
    public void onBindChildViewHolder(HistoryChildViewHolder holder, HistoryGroupBean group, HistoryChildBean child) {
        // 使用截断方法设置标题和URL
        setClippedText(holder.titleView, child.getTitle(), 512);
        // Title and URL are both capped at 512 characters before display.
        setClippedText(holder.urlView, child.getUrl(), 512);

        holder.timeView.setText(child.getDescData());

        // Cached colors
        if (nightMode) {
            // Night mode builds rounded backgrounds in code for the time label (6), the icon (18)
            // and the card, while day mode uses drawable resources. Each branch sets all three, so
            // recycled rows do not keep the other mode's look.
            holder.titleView.setTextColor(nightTitleColor);
            holder.urlView.setTextColor(nightUrlColor);
            holder.timeView.setTextColor(nightTimeColor);
            holder.timeView.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 6));
            holder.iconView.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 18));
            View card = holder.itemView.findViewById(R.id.cl_card);
            if (card != null) card.setBackground(createCardBackground());
        } else {
            holder.titleView.setTextColor(dayTitleColor);
            holder.urlView.setTextColor(dayUrlColor);
            holder.timeView.setTextColor(dayTimeColor);
            holder.timeView.setBackgroundResource(R.drawable.bg_history_item_time);
            holder.iconView.setBackgroundResource(R.drawable.bg_history_item_icon);
            View card = holder.itemView.findViewById(R.id.cl_card);
            if (card != null) card.setBackgroundResource(R.drawable.bg_history_item_card);
        }

        // Line + Dot colors for both modes
        if (holder.dotView != null) {
            holder.dotView.setBackground(createDotBackground());
        }
        if (holder.lineView != null) {
            holder.lineView.setBackgroundColor(nightMode ? nightDividerColor : dayDividerColor);
        }

        // 图标（mini版圆角）
        ImageLoader2.INSTANCE.loadIcon(holder.iconView.getContext(),
                child.getFavicon(), holder.iconView, 12);

        // First and last are found by reference identity against the group's list, not by
        // position. With three children, only the first shows the dot and all three show the line;
        // a group of one hides the line.
        List<HistoryChildBean> children = group.getList();
        boolean isFirst = !children.isEmpty() && children.get(0) == child;
        boolean isLast = !children.isEmpty() && children.get(children.size() - 1) == child;

        // Dot: only show for the first child
        holder.dotView.setVisibility(isFirst ? View.VISIBLE : View.GONE);

        // Line: hidden only when both first AND last (no other children)
        if (isFirst && isLast) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // 设置选择框状态
        if (selectionMode) {
            // The checkbox drawable follows the cached mode, and its checked state comes from
            // selectedIds by child id. It is set on every bind so a recycled row does not keep
            // another entry's state.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setButtonDrawable(nightMode ? 
                R.drawable.sel_history_checkbox_night : R.drawable.sel_history_checkbox);
            holder.checkBox.setChecked(selectedIds.contains(child.getId()));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * The way to pick up a theme change: it reloads the cached colors and night mode, then rebinds
     * every row.
     */
    public void refresh() {
        loadColors();
        notifyDataSetChanged();
    }

    // ═══════════════════════════════════════
    //  ViewHolders
    // ═══════════════════════════════════════

    static class HistoryGroupHolder extends ExpandableAdapter.ExpandableGroupHolder {
        TextView dateView;

        HistoryGroupHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
        }

        /**
         * Expanding or collapsing a group leaves its row unchanged.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpanded) {
        }
    }

    static class HistoryChildViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView timeView;
        TextView urlView;
        CheckBox checkBox;
        View dotView;
        View lineView;

        HistoryChildViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            urlView = itemView.findViewById(R.id.tv_url);
            checkBox = itemView.findViewById(R.id.cb_select);
            dotView = itemView.findViewById(R.id.v_dot);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
