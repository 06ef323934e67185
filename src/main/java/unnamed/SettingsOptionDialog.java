package unnamed;

import android.view.View;

import browser.ui.activities.SettingsActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;
import com.pelvivel.thread.GeekThreadPools;

/**
 * The settings' clear-cache row (code 20): asks, then clears the media/image caches
 * (BrowserUtils.clearCaches, on the pool: Glide's disk cache must be cleared off the UI thread)
 * and the app's cache folder, then says so.
 */
public final class SettingsOptionDialog {
    public final SettingsActivity activity;

    public SettingsOptionDialog(SettingsActivity activity) {
        this.activity = activity;
    }

    public void show() {
        MessageDialog.show(activity.swipeActivity, activity.getString(R.string.clear_cache),
                        activity.getString(R.string.clear_cache) + "?")
                .setOkButton(android.R.string.ok)
                .setCancelButton(android.R.string.cancel)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        final android.content.Context context = activity.swipeActivity.getApplicationContext();
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                BrowserUtils.clearCaches(context);
                                BrowserUtils.clearDirectory(context.getCacheDir());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(activity.getString(R.string.cleared));
                                    }
                                });
                            }
                        });
                        return false;
                    }
                });
    }
}
