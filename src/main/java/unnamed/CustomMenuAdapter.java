/*
 * RecyclerView adapter that shows Settings2 entries as menu rows, each with an optional icon, a
 * label and an optional arrow, colored for day or night mode. Rows are inflated and their views
 * looked up once in onCreateViewHolder, then filled in onBindViewHolder. Binding also attaches a
 * DismissClickListener12 that carries the adapter, position and item. The items list and
 * isNightMode are read on every bind, so changing them affects only rows bound afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public final class CustomMenuAdapter extends RecyclerView.Adapter {
    public boolean isNightMode;
    public ArrayList items;
    public OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrowIcon;
        public ImageView menuIcon;
        public TextView menuText;

        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        RecyclerView.ViewHolder holder = holder0;
        final MenuViewHolder viewHolder = (MenuViewHolder) holder;
        final Settings2 menuItem = (Settings2) this.items.get(position);
        viewHolder.menuText.setText(menuItem.name);
        // The color ints are opaque white (-1) in night mode and opaque black (-16777216)
        // otherwise.
        viewHolder.menuText.setTextColor(this.isNightMode ? -1 : -16777216);
        // The item's priority field is used as a drawable resource id here; 0 means no icon, and
        // the icon view is hidden.
        if (menuItem.priority != 0) {
            viewHolder.menuIcon.setImageResource(menuItem.priority);
            viewHolder.menuIcon.setVisibility(View.VISIBLE);
            if (this.isNightMode) {
                viewHolder.menuIcon.setColorFilter(-1);
            } else {
                viewHolder.menuIcon.clearColorFilter();
            }
        } else {
            viewHolder.menuIcon.setVisibility(View.GONE);
        }
        // The arrow shows only for enabled items and is tinted white at night; for disabled items
        // the arrow is hidden, so its tint is left untouched.
        viewHolder.arrowIcon.setVisibility(menuItem.enabled ? View.VISIBLE : View.GONE);
        if (menuItem.enabled) {
            if (this.isNightMode) {
                viewHolder.arrowIcon.setColorFilter(-1);
            } else {
                viewHolder.arrowIcon.clearColorFilter();
            }
        }
        holder0.itemView.setOnClickListener(new DismissClickListener12(this, position, menuItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_menu, parent, false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(inflate);
        menuViewHolder.menuIcon = (ImageView) inflate.findViewById(R.id.iv_menu_icon);
        menuViewHolder.menuText = (TextView) inflate.findViewById(R.id.tv_menu_text);
        menuViewHolder.arrowIcon = (ImageView) inflate.findViewById(R.id.iv_arrow);
        return menuViewHolder;
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            // A null items list counts as empty, so no rows are shown.
            return arrayList.size();
        }
        return 0;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
