/*
 * Shares a single screenshot of a tab. The bitmap is copied to a mutable ARGB_8888 bitmap, saved
 * by the activity, and shared by name and path through FileOpener; the extra argument is ignored.
 */
package browser.ui.activities;

import android.graphics.Bitmap;

import java.io.File;

import unnamed.FileOpener;
import app.browser.web.BrowserTab;

public class ScreenshotShareCallback implements BrowserTab.BitmapCaptureCallback {

    final ShareMenuListener shareMenu;

    public ScreenshotShareCallback(final ShareMenuListener listener) {
        this.shareMenu = listener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, Object extra) {
        // Nothing is shared when the capture or the copy is null.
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
