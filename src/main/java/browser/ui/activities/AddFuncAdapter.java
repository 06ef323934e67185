/*
 * Shows a flat list of SettleActivityBean entries as a grid where category headers and function
 * tiles share one RecyclerView. getItemViewType sorts each entry into type 0 (header) or 1 (tile),
 * and onCreateViewHolder inflates the matching layout. The span lookup installed in u makes type 0
 * rows stretch across the grid, and onBindViewHolder styles each holder by its class for day or
 * night mode. The selectedIds set is read at bind time and decides which tiles show a badge and
 * are dimmed; the click listener is attached only to tiles not in that set.
 */
package browser.ui.activities;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.web.DensityUtil;

/**
 * 添加功能列表的适配器
 * 根据 item 类型显示分类标题或功能项
 * 已添加的功能显示 badge 且不可点击
 */
public class AddFuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<SettleActivityBean> funcs;
    /**
     * IDs of functions already added. The field refers to the set the caller passed in, so changes
     * made to that set show up the next time a row is bound, not before.
     */
    private final HashSet<Integer> selectedIds;
    private final OnFuncClickListener clickListener;

    public interface OnFuncClickListener {
        void onFuncClick(SettleActivityBean reportBean);
    }

    public AddFuncAdapter(Context context,
                          ArrayList<SettleActivityBean> funcs,
                          HashSet<Integer> selectedIds,
                          OnFuncClickListener clickListener) {
        this.context = context;
        this.funcs = funcs;
        this.selectedIds = selectedIds;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. getItemViewType and onBindViewHolder index funcs directly
        // and are reached only when the count is above zero.
        return funcs == null ? 0 : funcs.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettleActivityBean report = funcs.get(position);
        // SBLIT 类型按分类标题显示
        if (report.getType() == SettleAdapter.SettleItemType.SBLIT) {
            return 0;
        }
        // id 为 -1 时同样按分类标题显示
        if (report.getId() == -1) {
            return 0;
        }
        return 1; // 功能项
    }

    /**
     * When the adapter is given its RecyclerView and that view uses a grid layout manager, header
     * rows take the span count returned by s3() and tiles take one span. Any other layout manager
     * is left unchanged.
     */
    @Override
    public void u(@NonNull RecyclerView recyclerView) {
        super.u(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 分类标题设为占满一行
                    if (getItemViewType(position) == 0) {
                        return gridLayoutManager.s3();
                    }
                    // 功能项占一格
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // isNight is read on every bind, so rows rebound after a mode switch pick up the new
        // colours, while rows not yet rebound keep the old ones.
        SettleActivityBean report = funcs.get(position);
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        if (holder instanceof CategoryHeaderHolder) {
            CategoryHeaderHolder headerHolder = (CategoryHeaderHolder) holder;
            headerHolder.categoryText.setText(report.getCategory());
            headerHolder.categoryText.setTextColor(android.graphics.Color.parseColor(
                    isNight ? "#9CA3AF" : "#64748B"));
        } else if (holder instanceof FuncItemHolder) {
            FuncItemHolder funcHolder = (FuncItemHolder) holder;
            funcHolder.nameText.setText(report.getName());

            // 设置文字颜色
            funcHolder.nameText.setTextColor(android.graphics.Color.parseColor(
                    isNight ? "#FFFFFF" : "#475569"));

            // 设置图标（根据暗黑模式处理）
            int iconRes = isNight ? report.getNightIconRes() : report.getIconRes();
            // Both -1 and 0 mean no icon. Clearing the drawable stops a recycled holder from still
            // showing the previous row's icon.
            if (iconRes != -1 && iconRes != 0) {
                funcHolder.iconView.setImageResource(iconRes);
            } else {
                funcHolder.iconView.setImageDrawable(null);
            }

            // 设置图标颜色：光模式黑色，暗黑模式白色
            if (isNight) {
                funcHolder.iconView.setColorFilter(android.graphics.Color.WHITE);
            } else {
                funcHolder.iconView.setColorFilter(android.graphics.Color.BLACK);
            }

            // 图标容器样式：光模式浅灰背景，暗黑模式深灰背景
            GradientDrawable iconBg = new GradientDrawable();
            // Each bind builds its own background drawable, so no two holders share one mutable
            // drawable. Night mode adds a 1dp stroke, and the 18dp corner radius applies in both
            // modes.
            iconBg.setColor(android.graphics.Color.parseColor(isNight ? "#1F2937" : "#F1F5F9"));
            // 暗黑模式添加边框
            if (isNight) {
                iconBg.setStroke(DensityUtil.dp2px(1.0f), android.graphics.Color.parseColor("#374151"));
            }
            iconBg.setCornerRadius(DensityUtil.dp2px(18.0f));
            funcHolder.iconView.setBackground(iconBg);

            // 判断是否已添加
            boolean isSelected = selectedIds.contains(report.getId());
            // Both branches set the badge, alpha and clickability explicitly because holders are
            // recycled. Without the else branch, a tile last bound as added would stay dimmed when
            // reused for a function not yet added.
            if (isSelected) {
                funcHolder.badgeView.setVisibility(View.VISIBLE);
                funcHolder.itemView.setAlpha(0.5f);
                funcHolder.itemView.setClickable(false);
            } else {
                funcHolder.badgeView.setVisibility(View.GONE);
                funcHolder.itemView.setAlpha(1.0f);
                funcHolder.itemView.setClickable(true);
                // The lambda captures this bind's report, so a tap reports the entry most recently
                // bound to the holder.
                funcHolder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onFuncClick(report);
                    }
                });
            }

            // Badge 样式：蓝色圆点带边框
            GradientDrawable badgeBg = new GradientDrawable();
            // The badge is styled on every bind, whether it is visible or not, and the colour of
            // its 2dp ring switches with the mode.
            badgeBg.setShape(GradientDrawable.OVAL);
            badgeBg.setColor(android.graphics.Color.parseColor("#3446D3"));
            badgeBg.setStroke(DensityUtil.dp2px(2.0f), android.graphics.Color.parseColor(isNight ? "#111827" : "#FFFFFF"));
            funcHolder.badgeView.setBackground(badgeBg);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 maps to the header layout and every other value to the tile layout, which matches
        // the two values getItemViewType returns.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_func_header, parent, false);
            return new CategoryHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_func, parent, false);
            return new FuncItemHolder(view);
        }
    }

    // 分类标题 ViewHolder
    public static class CategoryHeaderHolder extends RecyclerView.ViewHolder {
        TextView categoryText;

        public CategoryHeaderHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every bind.
            categoryText = itemView.findViewById(R.id.tv_category);
        }
    }

    // 功能项 ViewHolder
    public static class FuncItemHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView badgeView;
        TextView nameText;

        public FuncItemHolder(@NonNull View itemView) {
            super(itemView);
            // The three views are looked up once when the holder is created and reused on every
            // bind.
            iconView = itemView.findViewById(R.id.iv_bg);
            badgeView = itemView.findViewById(R.id.iv_badge);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
