package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvanex.rainhome.beans.WallpaperItem;

import java.util.ArrayList;

/** The wallpaper strip of the home settings; a tap marks the wallpaper that "apply" sets. */
public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedIndex = -1;
    public ArrayList items;
    public SettingsItemListener listener;
    public boolean darkMode;

    public void setSelectedUrl(String url) {
        selectedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(url) && TextUtils.equals(url, ((WallpaperItem) items.get(i)).getUrl())) {
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (96 * density), (int) (160 * density));
        params.rightMargin = (int) (8 * density);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = (int) (3 * density);
        imageView.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperItem item = (WallpaperItem) items.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(imageView).load(item.getUrl()).into(imageView);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(8 * imageView.getResources().getDisplayMetrics().density);
        frame.setColor(position == selectedIndex ? Color.parseColor("#3148D9") : (darkMode ? Color.DKGRAY : Color.LTGRAY));
        imageView.setBackground(frame);
        imageView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = pos;
            ((RainHomeSettings) listener.owner).selectedWallpaper = ((WallpaperItem) items.get(pos)).getUrl();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
