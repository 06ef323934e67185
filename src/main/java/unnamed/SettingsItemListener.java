package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.norvanex.rainhome.widget.ImagePickDialog;
import com.norvanex.rainhome.widget.LoadOwnerIconTask;

/**
 * The settings panel's list and picker callbacks; owner is the panel. A picked and cropped image
 * becomes the home background.
 */
public final class SettingsItemListener implements ImagePickDialog.CropResultListener {
    public final Object owner;

    public SettingsItemListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onImageCropped(Uri clippedUri) {
        RainHomeSettings settings = (RainHomeSettings) owner;
        if (settings.dialog != null) {
            settings.dialog.dismiss(true);
        }
        HomeItemUpdater updater = settings.hexListener;
        if (updater != null) {
            ((Activity) updater.homeView.getContext()).runOnUiThread(new LoadOwnerIconTask(updater, clippedUri));
        }
    }
}
