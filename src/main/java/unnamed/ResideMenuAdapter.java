/*
 * Shows an editable list of menu items as tiles plus one trailing add tile. getItemCount() and
 * getItemViewType() reserve the last position for the add tile (type 1), onCreateViewHolder()
 * inflates one shared layout for both types, and onBindViewHolder() styles each holder for night
 * or day mode and wires its clicks. Item tiles remove themselves from the list passed in at
 * construction, which the adapter holds by reference, so removals also show in the caller's list.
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

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.ResideSettleActivity;

import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class ResideMenuAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given and may be null, which getItemCount() treats as empty.
     */
    public final ArrayList<MenuItemBean> items;
    public final Context context;
    public final ResideMenuListener listener;

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View root;
        public View deleteButton;

        public MenuViewHolder(View view) {
            super(view);
        }
    }

    public ResideMenuAdapter(ResideSettleActivity resideSettleActivity, ArrayList arrayList, ResideMenuListener listener) {
        this.items = arrayList;
        this.context = resideSettleActivity;
        this.listener = listener;
    }

    // One extra trailing item for the "add" button
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList<MenuItemBean> arrayList = this.items;
        return (arrayList == null ? 0 : arrayList.size()) + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Example: with 3 items the count is 4, so position 3 is type 1 and positions 0 to 2 are
        // type 0; with a null list, position 0 is the add tile.
        return i == getItemCount() - 1 ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int parseColor;
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        // Night mode is read again on every bind, so rebinding after a mode change restyles the
        // tile.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        TextView textView = menuViewHolder.title;
        View rootView = menuViewHolder.root;
        View deleteView = menuViewHolder.deleteButton;
        ImageView imageView = menuViewHolder.icon;
        textView.setTextColor(Color.parseColor(nightMode ? "#FFFFFF" : "#111827"));
        if (getItemViewType(i) == 1) {
            imageView.setImageResource(R.drawable.ic_plus);
            imageView.setColorFilter(Color.parseColor(nightMode ? "#FFFFFF" : "#8A90A2"));
            textView.setText(this.context.getString(R.string.add_button));
            GradientDrawable addBackground = new GradientDrawable();
            // Dashed outline: DrawableUtils.fillAndToPx is handed the drawable, a color string and
            // 2.5, and its int result is the stroke width, followed by a 4 dp dash and a 4 dp gap.
            addBackground.setStroke(DrawableUtils.fillAndToPx(nightMode ? "#111827" : "#FFFFFF", addBackground, 2.5f), Color.parseColor(nightMode ? "#374151" : "#D2D6E1"), ScreenUtils.dpToPx(4.0f), ScreenUtils.dpToPx(4.0f));
            addBackground.setCornerRadius(ScreenUtils.dpToPx(20.0f));
            imageView.setBackground(addBackground);
            // Holders are recycled, so each branch sets the delete view's
            // visibility explicitly.
            deleteView.setVisibility(View.GONE);
            rootView.setOnClickListener(new ActionClickListener6(this, 2));
            return;
        }
        // Positions index the list directly, which holds because the add tile always sits after
        // the last item.
        MenuItemBean menuItemBean = this.items.get(i);
        imageView.setImageResource(menuItemBean.getIcon());
        if (nightMode) {
            imageView.setColorFilter(Color.WHITE);
        } else {
            imageView.setColorFilter(Color.BLACK);
        }
        textView.setText(menuItemBean.getName());
        GradientDrawable iconBackground = new GradientDrawable();
        iconBackground.setColor(Color.parseColor(nightMode ? "#111827" : "#F1F5F9"));
        if (nightMode) {
            iconBackground.setStroke(ScreenUtils.dpToPx(1.0f), Color.parseColor("#374151"));
        }
        iconBackground.setCornerRadius(ScreenUtils.dpToPx(18.0f));
        imageView.setBackground(iconBackground);
        // Undoes the add-button branch on a recycled holder.
        deleteView.setVisibility(View.VISIBLE);
        GradientDrawable deleteBackground = new GradientDrawable();
        deleteBackground.setShape(GradientDrawable.OVAL);
        int strokeWidth = DrawableUtils.fillAndToPx("#FF4D4F", deleteBackground, 2.0f);
        if (nightMode) {
            parseColor = Color.parseColor("#111827");
        } else {
            parseColor = Color.parseColor("#FFFFFF");
        }
        deleteBackground.setStroke(strokeWidth, parseColor);
        deleteView.setBackground(deleteBackground);
        // Tapping the tile or its delete badge takes the item out of the menu.
        View.OnClickListener removeItem = v -> {
            // The position is read at click time rather than captured at bind time, since removals
            // shift positions; the bounds check rejects NO_POSITION (-1) and anything past the
            // last item.
            int position = menuViewHolder.getBindingAdapterPosition();
            if (position >= 0 && position < items.size()) {
                items.remove(position);
                // A full refresh rebinds every tile, including the add tile at its new last
                // position.
                notifyDataSetChanged();
            }
        };
        deleteView.setOnClickListener(removeItem);
        rootView.setOnClickListener(removeItem);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types share this layout; the add tile differs only in how onBindViewHolder()
        // fills it.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_reside_settle, viewGroup, false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(inflate);
        menuViewHolder.icon = (ImageView) inflate.findViewById(R.id.iv_icon);
        menuViewHolder.title = (TextView) inflate.findViewById(R.id.tv_title);
        menuViewHolder.root = inflate.findViewById(R.id.v_root);
        menuViewHolder.deleteButton = inflate.findViewById(R.id.btn_delete);
        return menuViewHolder;
    }
}
