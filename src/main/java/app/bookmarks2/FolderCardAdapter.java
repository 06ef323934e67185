/*
 * Shows folders as cards in a horizontal strip. setItems copies the folder beans into the
 * adapter's list, and onBindViewHolder sets each card's title, child count, theme colors and an
 * icon chosen by the folder's URL value. Taps go to the FolderClickListener. Night mode is read on
 * every bind, so cards follow a theme change after any rebind.
 */
package app.bookmarks2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.web.ThemeColors;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.List;

public class FolderCardAdapter extends RecyclerView.Adapter<FolderCardAdapter.FolderViewHolder> {
    private final List<NewBookmarkBean> items = new ArrayList<>();
    /**
     * Read when a card is tapped, not when it is bound, so setting it later still reaches cards
     * already bound; a null listener drops taps.
     */
    private FolderClickListener listener;

    public interface FolderClickListener {
        void onFolderClick(NewBookmarkBean folder);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_card, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        NewBookmarkBean folder = items.get(position);
        
        // 检查夜间模式
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        
        // 设置文件夹名称
        String name = folder.getTitle();
        // Names containing <font are parsed as HTML; any other name, empty or null included, is
        // shown as plain text.
        if (!TextUtils.isEmpty(name) && name.contains("<font")) {
            holder.nameView.setText(Html.fromHtml(name));
        } else {
            holder.nameView.setText(name);
        }
        // Apply text colors based on dark mode
        holder.nameView.setTextColor(nightMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));

        // 设置计数
        if (TextUtils.equals("-2", folder.getUrl())) {
            // A folder whose URL is "-2" gets no count view at all.
            holder.countView.setVisibility(View.GONE);
        } else {
            // For other folders, a zero count is INVISIBLE, which keeps its space in the layout.
            // The text is the count followed by the foder_num string, so 5 gives "5" plus that
            // string.
            int count = folder.getChildCount();
            holder.countView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.countView.setText(count + holder.itemView.getContext().getString(R.string.foder_num));
            holder.countView.setTextColor(nightMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        }

        // Apply card background
        holder.itemView.setBackground(ThemeColors.createRoundedDrawable(nightMode ? ThemeColors.colorDarkBg : Color.WHITE, 16));

        // 根据文件夹类型设置不同的图标和背景
        if ("0".equals(folder.getUrl())) {
            // 蓝色
            holder.iconView.setImageResource(R.drawable.ic_bm_folder_phone);
            // The icon image, background shape and tint depend only on the URL value: "0", "-2"
            // and "desktop" each get their own image, and every other value gets the amber folder.
            // Each branch sets all three, so a recycled card carries nothing over.
            holder.iconView.setBackgroundResource(R.drawable.shape_icon_bg_blue);
            holder.iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#3148D9")));
        } else if ("-2".equals(folder.getUrl())) {
            // 紫色主题
            holder.iconView.setImageResource(R.drawable.ic_profile_lock);
            holder.iconView.setBackgroundResource(R.drawable.shape_icon_bg_purple);
            holder.iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#9333EA")));
        } else if ("desktop".equals(folder.getUrl())) {
            // 桌面文件夹 - 紫色主题
            holder.iconView.setImageResource(R.drawable.ic_bm_folder_desktop);
            holder.iconView.setBackgroundResource(R.drawable.shape_icon_bg_purple);
            holder.iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#9333EA")));
        } else {
            // 其他文件夹 - 橙色
            holder.iconView.setImageResource(R.drawable.ic_bm_folder_amber);
            holder.iconView.setBackgroundResource(R.drawable.shape_icon_bg_amber);
            holder.iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#F59E0B")));
        }

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // The lambda captures the bound bean, so a tap reports the folder shown at bind time.
            if (listener != null) listener.onFolderClick(folder);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies into the adapter's own final list, so later changes to the caller's list are not seen
     * until setItems runs again; null empties the strip.
     */
    public void setItems(List<NewBookmarkBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView countView;

        FolderViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_folder_icon);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            countView = itemView.findViewById(R.id.tv_folder_count);
        }
    }
}
