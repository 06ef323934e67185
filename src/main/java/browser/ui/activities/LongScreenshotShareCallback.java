/*
 * Shares a long screenshot of a web page. The captured bitmap is copied to a mutable ARGB_8888
 * bitmap and saved by the activity, and FileOpener shares the saved file by name and path.
 */
package browser.ui.activities;

import android.graphics.Bitmap;

import java.io.File;

import unnamed.FileOpener;
import app.browser.web.BrowserTab;

public class LongScreenshotShareCallback implements BrowserTab.BitmapCallback {

    final ShareMenuListener shareMenu;

    public LongScreenshotShareCallback(final ShareMenuListener listener) {
        this.shareMenu = listener;
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        // A null capture or a failed copy shares nothing.
        if (bitmap != null) {
            Bitmap argbBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (argbBitmap != null) {
                String path = shareMenu.activity.saveScreenshot(argbBitmap);
                File file = new File(path);
                new FileOpener(shareMenu.activity.activityContext).shareFile(file.getName(), file.getPath());
            }
        }
    }
}
