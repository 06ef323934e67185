/*
 * Opens an image pick dialog from a settings screen, with a SettingsItemListener for the host set
 * as its callback.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norvanex.rainhome.widget.ImagePickDialog;

/**
 * 功能按钮点击事件：选择图片
 */
public final class ImagePickClickListener implements View.OnClickListener {
    public final RainHomeSettings host;

    public ImagePickClickListener(RainHomeSettings host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = host.activity;
        // When the host has no activity, the click does nothing.
        if (activity != null) {
            SettingsItemListener listener = new SettingsItemListener(host);
            ImagePickDialog imagePicksDialog = new ImagePickDialog();
            imagePicksDialog.callback = listener;
            // The string is the fragment tag under which the dialog is shown.
            imagePicksDialog.show(activity.getSupportFragmentManager(), "ImagePickAndCropDialog");
        }
    }
}
