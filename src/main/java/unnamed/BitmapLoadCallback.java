/*
 * Receives a captured tab bitmap and, unless it is null or already recycled, hands it with the
 * owning fragment, cache key and tab to a TabCaptureTask run on the GeekThreadPools pool.
 */
package unnamed;

import app.browser.web.BrowserTab;

import android.graphics.Bitmap;

import com.pelvivel.thread.GeekThreadPools;

public final class BitmapLoadCallback implements BrowserTab.BitmapCaptureCallback {
    public final LocalTabsFragment owner;
    public final String cacheKey;
    public final BrowserTab tab;

    public BitmapLoadCallback(LocalTabsFragment owner, BrowserTab tab, String cacheKey) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.tab = tab;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, Object num) {
        // A recycled bitmap can no longer be read, so it is dropped here instead of being passed
        // to the task.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new TabCaptureTask(this.owner, this.cacheKey, bitmap, this.tab));
    }
}
