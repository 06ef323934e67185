/*
 * Implements BrowserTab.BitmapCallback with no fields, so one instance can serve any number of
 * captures.
 */
package unnamed;

import app.browser.web.BrowserTab;

import android.graphics.Bitmap;

public final class NoOpBitmapCallback implements BrowserTab.BitmapCallback {
    // The captured bitmap is ignored
    @Override
    public final void onBitmapCaptured(Bitmap bitmap) {
    }
}
