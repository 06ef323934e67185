/*
 * Runnable built from a wallpaper callback and a bitmap, acting on the fragment held by that
 * callback. When the bitmap is usable and the web-home-to-bottom preference is on, it samples one
 * pixel near the bottom-left corner and one near the top-left corner. It sets the fragment's
 * bottom and top text flags from each pixel's luminance, stores both, and posts a top-bar update
 * event. It then records a timestamp under HOMEICONNAME and saves the bitmap to the path for the
 * fragment's home key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class HomeIconSaveTask implements Runnable {
    public final HomeWallpaperLoader.BitmapCallback owner;
    public final Bitmap bitmap;

    public HomeIconSaveTask(final HomeWallpaperLoader.BitmapCallback owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        HomeFragment2 fragment = owner.this$0;
        final Bitmap btm = this.bitmap;
        // A null, recycled or empty bitmap skips everything, including the timestamp and the save.
        if (btm != null) {
            try {
                if (!btm.isRecycled() && !ImageSaver.isEmptyBitmap(btm)) {
                    try {
                        if (AppPrefs.isWebHomeToBottom()) {
                            // Samples 3 pixels in from the left and bottom edges. A bitmap under 4
                            // pixels wide or 3 pixels tall makes getPixel throw; the inner catch
                            // absorbs that and the save still runs.
                            int pix = btm.getPixel(3, btm.getHeight() - 3);
                            int redValue = Color.red(pix);
                            int blueValue = Color.blue(pix);
                            int greenValue = Color.green(pix);
                            int alphaValue = Color.alpha(pix);
                            // The weights sum to 1. Example: white (255,255,255) gives
                            // 255, which is above 192, so the flag is 1.
                            double luminance = (redValue * 0.299 + greenValue * 0.587 + blueValue * 0.114);
                            //灰色文字
                            if (luminance > 192) {
                                fragment.bottomTextDark = 1;
                            } else {
                                fragment.bottomTextDark = 0;
                            }

                            // The bottom flag is stored before pix is reused for the top sample.
                            KeyValueStore.putInt(fragment.bottomTextDark, "ORIGINTHEMEBOTTOMCOLOR");
                            //顶部栏文字颜色

                            pix = btm.getPixel(3, 3);

                            redValue = Color.red(pix);
                            blueValue = Color.blue(pix);
                            greenValue = Color.green(pix);
                            alphaValue = Color.alpha(pix);

                            // Uses the same weights as the bottom sample. For example, pure green
                            // (0,255,0) gives about 149.7, which is not above 192, so the top flag
                            // becomes 0.
                            luminance = (redValue * 0.299 + greenValue * 0.587 + blueValue * 0.114);
                            //灰色文字
                            if (luminance > 192) {
                                fragment.topTextDark = 1;
                            } else {
                                fragment.topTextDark = 0;
                            }


                            KeyValueStore.putInt(fragment.topTextDark, "ORIGINTHEMETOPCOLOR");
                            // Posted only after both flags are set and stored.
                            EventDispatcher.getDefault()
                                    .post(new HomeActivityEvent(HomeActivityEvent.Type.UPDATETOPBAR2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when colour sampling failed, because the inner catch wraps only
                    // the sampling. The current time in milliseconds is stored as a string.
                    MmkvPrefs.putString("HOMEICONNAME", "" + System.currentTimeMillis());
                    // A failure here or in the bitmap checks is caught by the outer handler and
                    // only printed.
                    ImageSaver.saveBitmap(btm,
                            BaseApplication.getAppContext().getHomeBitmapPath(fragment.homeKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
