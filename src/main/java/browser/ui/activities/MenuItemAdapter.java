/*
 * Shows a list of MenuItemBean entries as tiles, followed by one extra "add" tile at the end, and
 * sends taps to an ActionListener. getItemCount reports the list size plus one, and
 * getItemViewType marks that last position as type 1. onBindViewHolder then draws either the add
 * tile or a regular item, with colors taken from the night-mode flag at each bind. The caller's
 * list is stored as given, so the adapter must be notified after the caller changes it.
 */
package browser.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import app.web.DensityUtil;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuViewHolder> {

    /**
     * onDelete and onItemClick receive the adapter position at the moment of the tap; onAddClick
     * takes none because the add tile has no backing item.
     */
    public interface ActionListener {
        void onAddClick();
        void onDelete(int position);
        void onItemClick(int position);
    }

    private final ArrayList<MenuItemBean> items;
    private final ActionListener listener;
    private final Context context;

    public MenuItemAdapter(Context context, ArrayList<MenuItemBean> items, ActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View deleteButton;
        View root;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            root = itemView.findViewById(R.id.v_root);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reside_settle, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Read on every bind, so a day/night switch reaches each tile as soon as it is rebound.
        boolean night = BaseApplication.getAppContext().getNightModeParent();

        holder.title.setTextColor(Color.parseColor(night ? "#FFFFFF" : "#111827"));

        // Only the last position is type 1, so items.get is never reached for it; with three
        // items, positions 0 to 2 show items and position 3 is the add tile.
        if (getItemViewType(position) == 1) {
            holder.icon.setImageResource(R.drawable.ic_plus);
            holder.icon.setColorFilter(Color.parseColor(night ? "#FFFFFF" : "#8A90A2"));
            holder.title.setText(context.getString(R.string.add_button));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(night ? "#111827" : "#FFFFFF"));
            // The last two arguments are dash width and gap, giving the add tile a dashed outline
            // of 4dp dashes and 4dp gaps.
            drawable.setStroke(DensityUtil.dp(2.5f), Color.parseColor(night ? "#374151" : "#D2D6E1"), DensityUtil.dp(4), DensityUtil.dp(4));
            drawable.setCornerRadius(DensityUtil.dp(20));
            holder.icon.setBackground(drawable);
            // Both branches set visibility, background and click listeners, because a holder can
            // be recycled between the add tile and item tiles.
            holder.deleteButton.setVisibility(View.GONE);
            holder.root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        } else {
            MenuItemBean item = items.get(position);
            holder.icon.setImageResource(item.getIcon());
            if (night) {
                holder.icon.setColorFilter(Color.WHITE);
            } else {
                holder.icon.setColorFilter(Color.BLACK);
            }
            holder.title.setText(item.getName());

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor(night ? "#111827" : "#F1F5F9"));
            if (night) {
                bg.setStroke(DensityUtil.dp(1), Color.parseColor("#374151"));
            }
            bg.setCornerRadius(DensityUtil.dp(18));
            holder.icon.setBackground(bg);
            holder.deleteButton.setVisibility(View.VISIBLE);

            GradientDrawable delete = new GradientDrawable();
            delete.setShape(GradientDrawable.OVAL);
            delete.setColor(Color.parseColor("#FF4D4F"));
            delete.setStroke(DensityUtil.dp(2), Color.parseColor(night ? "#111827" : "#FFFFFF"));
            holder.deleteButton.setBackground(delete);
            holder.deleteButton.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after earlier items are removed without a rebind; NO_POSITION
                    // (-1) is passed on unchanged if the holder is no longer bound.
                    listener.onDelete(holder.getBindingAdapterPosition());
                }
            });
            holder.root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(holder.getBindingAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1: an empty or null list still shows the add tile.
        return (items == null ? 0 : items.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }
}
