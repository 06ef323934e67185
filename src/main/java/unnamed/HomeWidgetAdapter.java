/*
 * Binds a list of home-screen components into rows of an organize list. Each row shows a title, a
 * widget icon on a tinted rounded container and a delete button, styled for the light or dark
 * theme. Callers set items, isDarkMode and listener directly. onCreateViewHolder inflates the row
 * and caches its views in ItemViewHolder. onBindViewHolder restyles every view on each bind
 * because holders are recycled and may still carry the previous row's state.
 */
package unnamed;


import app.web.ThemeColors;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;
import com.bumptech.glide.Glide;
import com.norvanex.rainhome.beans.HomeItem;

import java.util.ArrayList;

public final class HomeWidgetAdapter extends RecyclerView.Adapter {
    /**
     * Read only inside onBindViewHolder, so after changing it the existing rows keep their old
     * theme until they are bound again.
     */
    public boolean isDarkMode;
    /**
     * Raw list of HomeItem. getItemCount treats null as empty, so no rows are bound while it is
     * null.
     */
    public ArrayList items;
    public SettingsItemListener listener;

    /**
     * Holds the four views looked up once in onCreateViewHolder; the constructor leaves them null
     * and that method fills them in.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public View deleteButton;
        public View iconContainer;
        public ImageView iconView;
        public TextView nameView;

        public ItemViewHolder(@NonNull View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        View deleteButton = viewHolder.deleteButton;
        TextView textView = viewHolder.nameView;
        View itemView = viewHolder.itemView;
        ImageView imageView = viewHolder.iconView;
        boolean darkMode = this.isDarkMode;
        HomeItem homeItem = (HomeItem) this.items.get(position);
        String title = homeItem.getTitle();
        // A null or empty title falls back to a formatted default string that includes the item's
        // type number; for example, type 3 is passed into the format as 3.
        if (title == null || title.isEmpty()) {
            textView.setText(itemView.getContext().getString(R.string.component_default_title, Integer.valueOf(homeItem.getType())));
        } else {
            textView.setText(homeItem.getTitle());
        }
        int deleteBackground = R.drawable.bg_red_50_circle;
        // The dark branch builds drawables in code from ThemeColors, while the light branch uses
        // drawable resources. Both branches set the text color, row background and delete
        // background, so a recycled row does not keep the other theme's look.
        if (darkMode) {
            textView.setTextColor(ThemeColors.textPrimary);
            itemView.setBackground(ThemeColors.roundedRect(ThemeColors.cardBackground, 16, 1, ThemeColors.cardBorder));
            deleteButton.setBackground(ThemeColors.circle(ThemeColors.red));
            // The tint applies only when the delete button is an ImageView.
            if (deleteButton instanceof ImageView) {
                ((ImageView) deleteButton).setColorFilter(Color.WHITE);
            }
        } else {
            textView.setTextColor(Color.parseColor("#1F2937"));
            itemView.setBackgroundResource(R.drawable.bg_white_rounded_16_border);
            deleteButton.setBackgroundResource(deleteBackground);
            if (deleteButton instanceof ImageView) {
                ((ImageView) deleteButton).setColorFilter(Color.parseColor("#F87171"));
            }
        }
        // Each known widget name picks a light-mode container drawable, a light-mode tint and a
        // built-in icon. An unknown or null name keeps the gray defaults and iconRes 0, which
        // later sends the row down the custom icon path; the constant-first equals calls make null
        // safe here.
        String widget = homeItem.getWidget();
        // -1 is Color.WHITE as an ARGB int, the icon tint kept in dark mode.
        int filterColor = -1;
        // 0 means no built-in icon was chosen.
        int iconRes = 0;
        int containerBackground = R.drawable.bg_gray_50_rounded_12;
        int iconColor = Color.parseColor("#9CA3AF");
        if ("weather".equals(widget)) {
            int background = R.drawable.bg_orange_50_rounded_12;
            int color = Color.parseColor("#F97316");
            int icon = R.drawable.ic_widget_weather;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("yiyan".equals(widget)) {
            int background = R.drawable.bg_blue_50_rounded_12;
            int color = Color.parseColor("#3B82F6");
            int icon = R.drawable.ic_widget_yiyan;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("search".equals(widget)) {
            int background = R.drawable.bg_indigo_50_rounded_12;
            int color = Color.parseColor("#6366F1");
            int icon = R.drawable.ic_widget_search;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("ai-search".equals(widget)) {
            int background = R.drawable.bg_purple_50_rounded_12;
            int color = Color.parseColor("#A855F7");
            int icon = R.drawable.ic_widget_ai_search;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("logo".equals(widget)) {
            int background = R.drawable.bg_blue_50_rounded_12;
            int color = Color.parseColor("#2563EB");
            int icon = R.drawable.ic_widget_logo;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("spacer".equals(widget)) {
            int background = R.drawable.bg_gray_50_rounded_12;
            int color = Color.parseColor("#9CA3AF");
            int icon = R.drawable.ic_widget_spacer;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("hot-search".equals(widget)) {
            int background = R.drawable.bg_red_50_rounded_12;
            int color = Color.parseColor("#EF4444");
            int icon = R.drawable.ic_widget_hot_search;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("food-choice".equals(widget)) {
            int background = R.drawable.bg_green_50_rounded_12;
            int color = Color.parseColor("#10B981");
            int icon = R.drawable.ic_widget_food_choice;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else if ("clock".equals(widget)) {
            int background = R.drawable.bg_gray_50_rounded_12;
            int color = Color.parseColor("#4B5563");
            int icon = R.drawable.ic_widget_clock;
            containerBackground = background;
            iconColor = color;
            iconRes = icon;
        } else {
            containerBackground = R.drawable.bg_gray_50_rounded_12;
        }
        View iconContainer = viewHolder.iconContainer;
        if (darkMode) {
            // Dark-mode container colors are chosen by name rather than from the table above.
            // yiyan, logo and search share blue, while spacer, clock and unknown names fall to
            // gray.
            iconContainer.setBackground(ThemeColors.roundedRect("weather".equals(widget) ? ThemeColors.orange : ("yiyan".equals(widget) || "logo".equals(widget) || "search".equals(widget)) ? ThemeColors.blue : "ai-search".equals(widget) ? Color.parseColor("#BF5AF2") : "hot-search".equals(widget) ? ThemeColors.red : "food-choice".equals(widget) ? ThemeColors.green : ThemeColors.gray, 12, 0, 0));
        } else {
            iconContainer.setBackgroundResource(containerBackground);
        }
        // Clearing Glide first cancels any load still pending for this recycled ImageView, so that
        // load cannot replace the built-in icon later.
        if (iconRes != 0) {
            Glide.with(itemView.getContext()).clear(imageView);
            imageView.setImageResource(iconRes);
            // Light mode tints the icon with the widget color, for example #F97316 for weather;
            // dark mode keeps the white tint.
            if (!darkMode) {
                filterColor = iconColor;
            }
            imageView.setColorFilter(filterColor);
        } else {
            // Custom icons are loaded by Glide untinted, so the filter left by an earlier bind is
            // cleared.
            String iconUri = homeItem.getIconUri();
            if (iconUri != null && !iconUri.isEmpty()) {
                Glide.with(itemView.getContext()).load(iconUri).into(imageView);
                imageView.clearColorFilter();
            } else {
                // With neither a built-in icon nor a URI, the image is emptied so a recycled row
                // does not show the previous item's icon.
                imageView.setImageDrawable(null);
                imageView.clearColorFilter();
            }
        }
        // A new listener is made on each bind and given the adapter and this holder.
        deleteButton.setOnClickListener(new DeleteItemClickListener(this, viewHolder));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_organize_component, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(viewInflate);
        itemViewHolder.iconView = (ImageView) viewInflate.findViewById(R.id.iv_icon);
        itemViewHolder.nameView = (TextView) viewInflate.findViewById(R.id.tv_name);
        itemViewHolder.deleteButton = viewInflate.findViewById(R.id.btn_delete);
        itemViewHolder.iconContainer = viewInflate.findViewById(R.id.layout_icon_container);
        return itemViewHolder;
    }
}
