package unnamed;

import android.view.View;

import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.norvanex.rainhome.widget.RainHomeView;

/** "Reset background": back to the default background, nothing selected in the strip. */
public final class ResetClickListener2 implements View.OnClickListener {
    public final RainHomeSettings settings;
    public final WallpaperAdapter adapter;

    public ResetClickListener2(RainHomeSettings settings, WallpaperAdapter adapter) {
        this.settings = settings;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        settings.selectedWallpaper = "";
        adapter.setSelectedUrl("");
        HomeItemUpdater updater = settings.hexListener;
        if (updater != null) {
            RainHomeView.invokeSetBackgroundUrl(updater.homeView, "");
            RainHomeView.invokeShowDefaultBackground(updater.homeView);
            RainHomeView.refreshThemeColor(updater.homeView);
            RainHomeView.triggerUpload(updater.homeView);
        }
    }
}
