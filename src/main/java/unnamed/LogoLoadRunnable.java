package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

/**
 * Shows the user's home logo in the fragment's logo button: a URL is loaded remotely, a file is
 * decoded downsampled to the screen, and no logo gives the white default logo in night mode only.
 * Runs on a pool thread; view updates are posted to the button.
 */
public final class LogoLoadRunnable implements Runnable {
    public final HomeFragment2 owner;

    public LogoLoadRunnable(final HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ImageView button = owner.loseFocusButton;
        if (button == null) {
            return;
        }
        final String path = AppPrefs.getLogo();
        try {
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("http")) {
                    button.post(() -> Glide.with(button.getContext()).load(path).into(button));
                } else {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opts);
                    DisplayMetrics dm = button.getResources().getDisplayMetrics();
                    int widthRatio = opts.outWidth / Math.max(1, dm.widthPixels);
                    int heightRatio = opts.outHeight / Math.max(1, dm.heightPixels);
                    opts.inSampleSize = Math.max(1, Math.max(widthRatio, heightRatio));
                    opts.inJustDecodeBounds = false;
                    final Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                    button.post(() -> button.setImageBitmap(bitmap));
                }
            } else if (BaseApplication.getAppContext().isNightMode()) {
                button.post(() -> {
                    if (!(button.getContext() instanceof Activity) || !((Activity) button.getContext()).isDestroyed()) {
                        Glide.with(button.getContext()).load(R.mipmap.home_top_white).into(button);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
