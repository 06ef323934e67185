/*
 * Binds browsing-history groups and their child entries into an expandable list. Each group row
 * shows its name and child count, and each child row shows a title, URL, time, favicon and
 * timeline marks, plus a checkbox in selection mode. Colors are kept as paired light and night
 * fields, and applyThemeColors must run before binding, since until then every color field is 0.
 * Binding picks one of each pair through nightMode.
 */
package unnamed;


import app.web.ThemeColors;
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

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class HistoryAdapter extends ExpandableAdapter<HistoryGroupBean, HistoryChildBean, ExpandableAdapter.ExpandableGroupHolder, HistoryAdapter.ChildViewHolder> {

    /**
     * Raw list whose elements are cast to HistoryGroupBean on read; null is treated as an empty
     * list by getGroupCount and getGroupItem.
     */
    public ArrayList groups;
    public boolean selectionMode;
    /**
     * Consulted by onBindChildViewHolder only while selectionMode is true, so it must be non-null
     * whenever selection mode is on.
     */
    public HashSet<Long> selectedIds;
    public HashSet<String> selectedUrls;

    // 夜间模式相关
    public boolean nightMode;
    public int titleColor, urlColor, timeColor, lineColor, dotColor, groupTextColor;
    public int titleColorNight, urlColorNight, timeColorNight, lineColorNight, dotColorNight, groupTextColorNight;

    /**
     * Text longer than 512 characters is cut to its first 512 and suffixed with "...", so a
     * 600-character title becomes 515 characters. Null or empty text clears the view. Text
     * containing "<font" is rendered through Html.fromHtml, and if that throws, the raw string is
     * shown instead.
     */
    public static void setTextSafely(TextView textView, String text) {
        if (!TextUtils.isEmpty(text) && text.length() > 512) {
            text = text.substring(0, 512) + "...";
        }

        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }


        if (text.contains("<font")) {
            try {
                textView.setText(Html.fromHtml(text));
            } catch (Exception e) {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
        }
    }

    public static final class GroupViewHolder extends ExpandableAdapter.ExpandableGroupHolder {
        public TextView dateView;

        public GroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class ChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView url;
        public CheckBox checkBox;
        public View dot;
        public View line;

        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public final HistoryGroupBean getGroupItem(int position) {
        // The position is not range-checked here, so an out-of-range index throws from the list's
        // get rather than returning null.
        return groups != null ? (HistoryGroupBean) groups.get(position) : null;
    }

    @Override
    public final int getGroupViewType(HistoryGroupBean historyGroupBean) {
        // Every group reports view type 1 and every child view type 2, so one layout is used per
        // row kind.
        return 1;
    }

    @Override
    public final ExpandableAdapter.ExpandableGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_group_layer, parent, false);
        GroupViewHolder holder = new GroupViewHolder(v);
        // The date view is looked up once per holder here, so rebinding a recycled row skips
        // findViewById.
        holder.dateView = v.findViewById(R.id.tv_date);
        return holder;
    }

    @Override
    public final void onBindGroupViewHolder(ExpandableAdapter.ExpandableGroupHolder c, HistoryGroupBean historyGroupBean, boolean flag) {
        GroupViewHolder holder = (GroupViewHolder) c;
        TextView dateView = holder.dateView;
        int childCount = historyGroupBean.getChildCount();
        // Shows the group name followed by its child count, for example a group named "Today" with
        // 3 children reads "Today · 3".
        dateView.setText(historyGroupBean.getName() + " · " + childCount);
        dateView.setTextColor(nightMode ? groupTextColorNight : groupTextColor);
    }

    @Override
    public final int getChildViewType(HistoryGroupBean historyGroupBean, HistoryChildBean historyChildBean) {
        return 2;
    }

    @Override
    public final ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
        // All child subviews are resolved once at creation. Dot and line stay null if the layout
        // lacks those ids, and the color steps in bind check for that.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_child_layer, parent, false);
        ChildViewHolder holder = new ChildViewHolder(v);
        holder.icon = v.findViewById(R.id.iv_icon);
        holder.title = v.findViewById(R.id.tv_title);
        holder.time = v.findViewById(R.id.tv_time);
        holder.url = v.findViewById(R.id.tv_url);
        holder.checkBox = v.findViewById(R.id.cb_select);
        holder.dot = v.findViewById(R.id.v_dot);
        holder.line = v.findViewById(R.id.v_line);
        return holder;
    }

    /**
     * Reads the night flag from the application context at call time, so a later theme switch is
     * reflected only after this runs again and the rows are rebound. In the light colors
     * "#801C1F4A" is the title color with alpha 0x80, about half opaque, used for the URL and
     * time.
     */
    public final void applyThemeColors() {
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        groupTextColorNight   = ThemeColors.textSecondary;
        groupTextColor        = Color.parseColor("#1C1F4A");
        titleColorNight       = ThemeColors.textPrimary;
        urlColorNight         = ThemeColors.textSecondary;
        timeColorNight        = ThemeColors.textSecondary;
        lineColorNight        = ThemeColors.divider;
        dotColorNight         = ThemeColors.accent;
        titleColor            = Color.parseColor("#1C1F4A");
        urlColor              = Color.parseColor("#801C1F4A");
        timeColor             = Color.parseColor("#801C1F4A");
        lineColor             = Color.parseColor("#E2E8F0");
        dotColor              = Color.parseColor("#3148D9");
    }

    @Override
    public final void onBindChildViewHolder(ChildViewHolder holder, HistoryGroupBean group, HistoryChildBean child) {

        TextView title = holder.title;
        TextView urlView = holder.url;
        TextView timeView = holder.time;
        ImageView icon = holder.icon;
        View dot = holder.dot;
        View line = holder.line;
        View cardView = holder.itemView;
        CheckBox checkBox = holder.checkBox;

        // Title and URL go through setTextSafely for truncation and optional font markup, while
        // the time text is set as is.
        setTextSafely(title, child.getDisplayTitle());
        setTextSafely(urlView, child.getDisplayUrl());
        timeView.setText(child.getDescData());

        // 标题颜色
        title.setTextColor(nightMode ? titleColorNight : titleColor);
        // URL颜色
        urlView.setTextColor(nightMode ? urlColorNight : urlColor);
        // 时间添加颜色及背景
        timeView.setTextColor(nightMode ? timeColorNight : timeColor);
        if (nightMode) {
            // Night backgrounds are built as new rounded drawables on every bind, with radii 6 for
            // the time, 18 for the icon and 16 for the card.
            timeView.setBackground(ThemeColors.roundedBackground(ThemeColors.surface, 6, 0, 0));
            icon.setBackground(ThemeColors.roundedBackground(ThemeColors.surface, 18, 0, 0));
            // The card container is looked up on each bind rather than cached in the holder, and a
            // layout without it simply skips the card background.
            View cl_card = cardView.findViewById(R.id.cl_card);
            if (cl_card != null) {
                cl_card.setBackground(ThemeColors.roundedBackground(ThemeColors.cardBackground, 16, 0, 0));
            }
        } else {
            timeView.setBackgroundResource(R.drawable.bg_history_item_time);
            // 图标背景
            icon.setBackgroundResource(R.drawable.bg_history_item_icon);
            // 卡片背景
            View cardContainer = cardView.findViewById(R.id.cl_card);
            if (cardContainer != null) {
                cardContainer.setBackgroundResource(R.drawable.bg_history_item_card);
            }
        }

        // 创建时间轴圆点（带颜色）
        if (dot != null) {
            // A new oval drawable per bind gives each dot its own color state instead of sharing
            // one mutable drawable across rows.
            GradientDrawable dotDrawable = new GradientDrawable();
            dotDrawable.setShape(GradientDrawable.OVAL);
            dotDrawable.setColor(nightMode ? dotColorNight : dotColor);
            dot.setBackground(dotDrawable);
        }
        // 时间轴竖线（带颜色）
        if (line != null) {
            line.setBackgroundColor(nightMode ? lineColorNight : lineColor);
        }

        // 加载 favicon
        ImageLoader2.load(icon.getContext(), child.getFavicon(), icon, 12);

        // First and last are decided by identity (==) against the group's list, so the child must
        // be the same instance held in the list. An empty list leaves both false, which hides the
        // dot and shows the line.
        List<HistoryChildBean> childList = group.getList();
        boolean isFirst = false, isLast = false;
        if (!childList.isEmpty()) {
            isFirst = childList.get(0) == child;
            HistoryChildBean item = childList.isEmpty() ? null
                    : (HistoryChildBean) ListUtil.getFromEnd(1, childList);
            // isLast holds only when the element ListUtil.getFromEnd(1, childList) returns is this
            // child. For a one-item group where that call yields the sole element, both flags are
            // true, so the dot shows and the line is hidden.
            isLast = item == child;
        }

        // 时间轴：仅组内第一个显示圆点
        dot.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        // 组内只有一条记录时隐藏竖线
        if (isFirst && isLast) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // In selection mode the checkbox drawable follows night mode and its checked state comes
        // from whether selectedIds contains the child's id. Outside selection mode the box is only
        // hidden and its checked state is left as it was.
        if (selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setButtonDrawable(nightMode ? R.drawable.sel_history_checkbox_night : R.drawable.sel_history_checkbox);
            checkBox.setChecked(selectedIds.contains(child.getId()));
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }
}
