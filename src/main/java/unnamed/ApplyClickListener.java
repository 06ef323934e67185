package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.norvanex.rainhome.widget.RainHomeView;

/** "Apply background": the wallpaper picked in the strip becomes the home background. */
public final class ApplyClickListener implements View.OnClickListener {
    public final RainHomeSettings settings;

    public ApplyClickListener(RainHomeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        HomeItemUpdater updater = settings.hexListener;
        if (updater == null || TextUtils.isEmpty(settings.selectedWallpaper)) {
            return;
        }
        RainHomeView.invokeSetBackgroundUrl(updater.homeView, settings.selectedWallpaper);
        RainHomeView.invokeApplyBackgroundImage(updater.homeView, settings.selectedWallpaper);
        RainHomeView.refreshThemeColor(updater.homeView);
        RainHomeView.triggerUpload(updater.homeView);
    }
}
