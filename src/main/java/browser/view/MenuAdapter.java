/*
 * Binds each entry of the box's menuItems to a grid cell: a tinted icon on a rounded colored
 * square, plus a title. Colors depend on night mode and, for some entry ids, on the entry's active
 * flag, which CustomBox sets from checkMenuCondition. The count and contents are read live from
 * loader.box.menuItems, so they follow whatever MenuLoader last put there. A tap is handled by
 * MenuItemClickListener with the cell's position, and a long press opens the menu settings screen.
 */
package browser.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import unnamed.ColorDrawableFactory;
import unnamed.ScreenUtils;

public final class MenuAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MenuLoader loader;

    public MenuAdapter(final MenuLoader loader) {
        this.loader = loader;
    }

    @Override
    public final int getItemCount() {
        // No copy is kept: the adapter reflects the box list, so changes to it must be followed by
        // a notify call or a new adapter.
        return this.loader.box.menuItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        final CustomBox box = this.loader.box;
        final MenuItemBean menuItem = box.menuItems.get(n);
        final View itemView = viewHolder.itemView;
        final ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        final TextView tvTitle = itemView.findViewById(R.id.tv_title);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout params are reset on every bind, so each recycled cell fills its column width and
        // wraps its height.
        itemView.setLayoutParams(layoutParams);
        
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        String title = menuItem.getName();
        int id = menuItem.getId();
        
        // 默认值
        int bgColor = isNight ? Color.parseColor("#2A2A2A") : Color.WHITE;
        int tintColor = isNight ? Color.parseColor("#D1D5DB") : Color.parseColor("#4B5563");
        // Night mode uses the entry's display icon instead of its regular icon unless an id branch
        // below sets its own drawable.
        int iconRes = isNight ? menuItem.getDisplayIcon() : menuItem.getIcon();

        // 1. AI 助手：科技蓝/常青色
        if (id == 57) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_ai;
            bgColor = isNight ? Color.parseColor("#1E3A8A") : Color.parseColor("#EFF6FF");
            tintColor = isNight ? Color.parseColor("#60A5FA") : Color.parseColor("#2563EB");
        }
        // 2. 退出：警示红
        else if (id == 39) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_quit;
            bgColor = Color.parseColor(isNight ? "#7F1D1D" : "#FEF2F2");
            tintColor = Color.parseColor(isNight ? "#F87171" : "#EF4444");
        }
        // 3. 升级：成长绿
        else if (id == 38) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_update;
            bgColor = Color.parseColor(isNight ? "#14532D" : "#F0FDF4");
            tintColor = Color.parseColor(isNight ? "#4ADE80" : "#22C55E");
        }
        // 4. 互联
        else if (id == 53) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_hulian;
            // From here on, the ids that checkMenuCondition reports (53, 65, 35, 7, 52, 48, 47, 5)
            // keep the neutral defaults while inactive and switch to a color pair only when
            // active.
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#164E63" : "#ECFEFF"); // Cyan
                tintColor = Color.parseColor(isNight ? "#22D3EE" : "#0891B2");
            }
        }
        else if (id == 14) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_forward_new;
        }
        // 5. 捐赠：爱心粉
        else if (id == 40) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_donate;
            bgColor = Color.parseColor(isNight ? "#831843" : "#FDF2F8");
            tintColor = Color.parseColor(isNight ? "#F472B6" : "#EC4899");
        }
        // 6. 源码
        else if (id == 65) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_code_source;
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#312E81" : "#EEF2FF"); // Indigo
                tintColor = Color.parseColor(isNight ? "#818CF8" : "#4F46E5");
            } else {
                tintColor = Color.parseColor(isNight ? "#D1D5DB" : "#4B5563");
            }
        }
        // 7. 矢量图标：中性色
        else if (id == 54) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_close_tab;
            tintColor = Color.parseColor(isNight ? "#D1D5DB" : "#4B5563");
        }
        else if (id == 56) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_network_log;
            tintColor = Color.parseColor(isNight ? "#D1D5DB" : "#4B5563");
        }
        else if (id == 50) {
            iconRes = com.norvanex.moduletheme.R.drawable.ic_menu_ad_filter;
            tintColor = Color.parseColor(isNight ? "#D1D5DB" : "#4B5563");
        }
        // 8. 状态开关：开启即高亮
        else if (id == 35) {
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#4C1D95" : "#F5F3FF"); // Purple
                tintColor = Color.parseColor(isNight ? "#A78BFA" : "#7C3AED");
            }
        } else if (id == 7) {
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#0C4A6E" : "#F0F9FF"); // Sky
                tintColor = Color.parseColor(isNight ? "#38BDF8" : "#0284C7");
            }
        } else if (id == 52) {
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#064E3B" : "#ECFDF5"); // Emerald
                tintColor = Color.parseColor(isNight ? "#34D399" : "#059669");
            }
        } else if (id == 48) {
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#1E3A8A" : "#EFF6FF"); // Blue
                tintColor = Color.parseColor(isNight ? "#60A5FA" : "#2563EB");
            }
        } else if (id == 47) {
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#78350F" : "#FFFBEB"); // Amber
                tintColor = Color.parseColor(isNight ? "#FBBF24" : "#D97706");
                // Entries 47 and 5 also swap their title when active. For example, id 47 on a
                // bookmarked page in day mode gets an amber square, a dark amber tint and the
                // "added" string.
                title = box.context.getString(com.norvanex.modulebase.R.string.menu_item_added);
            }
        } else if (id == 5) {
            if (menuItem.isActive()) {
                bgColor = Color.parseColor(isNight ? "#1E3A8A" : "#EFF6FF"); // Blue
                tintColor = Color.parseColor(isNight ? "#60A5FA" : "#2563EB");
                title = box.context.getString(com.norvanex.modulebase.R.string.menu_cancel_desktop);
            }
        }

        // A new rounded drawable is created on every bind, so no background is shared between
        // recycled cells.
        GradientDrawable drawable = ColorDrawableFactory.createColorDrawable(bgColor);
        drawable.setCornerRadius(ScreenUtils.dpToPx(16.0f));
        ivIcon.setBackground(drawable);
        ivIcon.setColorFilter(tintColor);
        ivIcon.setImageResource(iconRes);
        
        tvTitle.setTextColor(isNight ? Color.WHITE : Color.parseColor("#6B7280"));
        tvTitle.setText(title);
        // The click listener keeps the bound position n, which is resolved to an entry only when
        // the event fires.
        itemView.setOnClickListener(new MenuItemClickListener(this, n));
        itemView.setOnLongClickListener(new MenuItemLongClickListener(this));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reside_simple_layout_item, viewGroup, false);
        return new MenuViewHolder(inflate);
    }
}
