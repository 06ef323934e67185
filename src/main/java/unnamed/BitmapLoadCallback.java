package unnamed;

import android.graphics.Bitmap;

import com.pelvivel.thread.GeekThreadPools;

public final class BitmapLoadCallback implements WebTabView.TiledBitmapCallback {
    public final LocalTabsFragment owner;
    public final String cacheKey;
    public final WebTabView tab;

    public BitmapLoadCallback(LocalTabsFragment owner, WebTabView tab, String cacheKey) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.tab = tab;
    }

    @Override
    public final void onBitmapCaptured(Bitmap bitmap, Integer num) {
        // Null or recycled bitmaps are dropped; only live ones go to the pool with the cache key.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new TabCaptureTask(this.owner, this.cacheKey, bitmap, this.tab));
    }
}
