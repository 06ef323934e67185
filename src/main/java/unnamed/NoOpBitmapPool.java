/*
 * Bitmap pool with no storage. Trimming and clearing memory have nothing to release, and each
 * request allocates a new bitmap of the given size and config.
 */
package unnamed;

import android.graphics.Bitmap;

// Keeps nothing: bitmaps are always newly created and returned ones are recycled.
public class NoOpBitmapPool implements f00
{
    @Override
    public final void trimToSize(final int n) {
    }
    
    @Override
    public final void clearMemory() {
    }
    
    @Override
    public final Bitmap getBitmap(final int width, final int height, final Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
    
    @Override
    public void putBitmap(final Bitmap bitmap) {
        // The caller must not use the bitmap after handing it here, because it is recycled at
        // once.
        bitmap.recycle();
    }
    
    @Override
    public final Bitmap getDirtyBitmap(final int width, final int height, final Bitmap.Config config) {
        // Same as getBitmap: always a new bitmap, never one left over from earlier use.
        return Bitmap.createBitmap(width, height, config);
    }
}
