/*
 * Shows a grid of functions split by header rows in a RecyclerView. A SettleActivityBean is a
 * header when its type is SBLIT or its pos is -1, and an item otherwise. getItemViewType,
 * onCreateViewHolder, onBindViewHolder and the span lookup all follow this split, so each header
 * fills a whole row. Items whose pos is in selectedIds are dimmed, badged and not clickable; other
 * items report clicks to the listener's onItemClick. Colours follow the app's night-mode flag,
 * read on each bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class FuncAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only getItemCount allows null here. RecyclerView binds positions only below that count, so a
     * null list just shows nothing.
     */
    public final ArrayList<SettleActivityBean> items;
    public final Context context;
    /**
     * Holds the pos values of functions already added. An item whose pos is in this set is drawn
     * as added.
     */
    public final HashSet<Integer> selectedIds;
    public final OnItemClickListener listener;

    /** Told which function was picked in the grid. */
    public interface OnItemClickListener {
        void onItemClick(SettleActivityBean item);

        void onRemoveClick(SettleActivityBean item);
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onCreateViewHolder right after construction, not by the constructor; the same
         * applies to the item holder's views.
         */
        public TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView badgeView;
        public TextView nameView;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public FuncAddAdapter(Context ctx, ArrayList<SettleActivityBean> items,
                          HashSet<Integer> selectedIds, OnItemClickListener listener) {
        this.context = ctx;
        this.items = items;
        this.selectedIds = selectedIds;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        ArrayList<SettleActivityBean> localArrayList = this.items;
        return localArrayList == null ? 0 : localArrayList.size();
    }

    @Override
    public int getItemViewType(int paramInt) {
        SettleActivityBean item = this.items.get(paramInt);
        // View type 0 is a header and 1 is an item. For example, an SBLIT bean with pos 5 is still
        // a header, and a bean of another type with pos -1 is also a header.
        return (item.getTp() == SettleAdapter.SettleItemType.SBLIT || item.getPos() == -1) ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView paramRecyclerView) {
        var lm = paramRecyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup. With any other manager, headers and items
        // take space the same way.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Non-item rows take the full span count and items take one span, so a header
                    // fills its own row.
                    return FuncAddAdapter.this.getItemViewType(position) != 1 ?
                            gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {

        SettleActivityBean item = this.items.get(paramInt);
        // Read on every bind, so rows bound after a night-mode change use the new colours. Rows
        // already on screen keep their old colours until rebound.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        if (paramViewHolder instanceof HeaderViewHolder) {
            TextView title = ((HeaderViewHolder) paramViewHolder).titleView;
            title.setText(item.getName());
            title.setTextColor(Color.parseColor(isNight ? "#9CA3AF" : "#64748B"));
        } else if (paramViewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) paramViewHolder;
            ImageView iconView = holder.iconView;
            TextView nameView = holder.nameView;


            nameView.setText(item.getDisplayName());
            nameView.setTextColor(isNight ? Color.parseColor("#FFFFFF") : Color.parseColor("#475569"));
            int iconResId = isNight ? item.getIconNight() : item.getIcon();
            // Both -1 and 0 mean no icon. Clearing the drawable stops a recycled view from showing
            // the previous item's icon.
            if (iconResId != -1 && iconResId != 0) {
                iconView.setImageResource(iconResId);
            } else {
                iconView.setImageDrawable(null);
            }
            // The tint is white at night and black by day, laid over the icon's own colours.
            iconView.setColorFilter(isNight ? 0xFFFFFFFF : 0xFF000000);

            var iconDrawable = new GradientDrawable();
            iconDrawable.setColor(Color.parseColor(isNight ? "#1F2937" : "#F1F5F9"));
            if (isNight) {
                // Only night mode gets the 1 dp border; the daytime rounded background has none.
                iconDrawable.setStroke(ScreenUtils.dpToPx(1.0f), Color.parseColor("#374151"));
            }
            iconDrawable.setCornerRadius(ScreenUtils.dpToPx(18.0f));
            iconView.setBackground(iconDrawable);
            ImageView badgeView = holder.badgeView;
            View itemRoot = holder.itemView;


            Integer currentPos = item.getPos();
            // The lookup uses the bean's pos, not its list index, so the set must hold pos values.
            boolean isAdded = this.selectedIds.contains(currentPos);

            if (isAdded) {
                badgeView.setVisibility(View.VISIBLE);
                itemRoot.setAlpha(0.5f);
                // Turning clickable off stops taps from reaching a listener left on this recycled
                // view by an earlier bind.
                itemRoot.setClickable(false);
            } else {
                badgeView.setVisibility(View.GONE);
                itemRoot.setAlpha(1.0f);
                itemRoot.setClickable(true);

                // A new listener is set on each bind so a tap reports the bean now at this
                // position, not one from an earlier bind.
                itemRoot.setOnClickListener(v -> listener.onItemClick(item));
            }

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The stroke width comes from applyColorDrawable, which is also given the drawable and
            // a colour. The stroke is dark at night and white by day.
            drawable.setStroke(ThemeColorMapper.applyColorDrawable("#3446D3", drawable, 2.0f),
                    Color.parseColor(isNight ? "#111827" : "#FFFFFF"));
            badgeView.setBackground(drawable);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        Context ctx = this.context;
        RecyclerView.ViewHolder holder;

        View itemView;
        HeaderViewHolder headerHolder;
        TextView title;
        // View type 0 inflates the header layout; any other value inflates an item row.
        if (paramInt == 0) {

            itemView = LayoutInflater.from(ctx).inflate(R.layout.item_add_func_header, paramViewGroup, false);
            headerHolder = new HeaderViewHolder(itemView);
            title = itemView.findViewById(R.id.tv_category);
            headerHolder.titleView = title;
            holder = headerHolder;
        } else {

            itemView = LayoutInflater.from(ctx).inflate(R.layout.item_add_func, paramViewGroup, false);
            ItemViewHolder itemHolder = new ItemViewHolder(itemView);
            itemHolder.iconView = itemView.findViewById(R.id.iv_bg);
            itemHolder.badgeView = itemView.findViewById(R.id.iv_badge);
            itemHolder.nameView = itemView.findViewById(R.id.tv_name);
            holder = itemHolder;


        }

        return holder;
    }
}
