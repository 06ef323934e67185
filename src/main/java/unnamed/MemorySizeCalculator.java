/*
 * Sizes a memory cache, a bitmap pool and an array pool in bytes from the device's memory class,
 * low-RAM flag and screen size, gathered by Builder. The array pool is taken first out of a share
 * of the memory class. Cache and pool then get their screen-based targets if both fit; otherwise
 * they split the rest in proportion.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {
    public final int arrayPoolSize;
    public final int bitmapPoolSize;
    public final int memoryCacheSize;

    public MemorySizeCalculator(Builder builder) {
        Context context = builder.context;
        float bitmapPoolScreens = builder.bitmapPoolScreens;
        ActivityManager activityManager = builder.activityManager;
        // 2 MiB on low-RAM devices, 4 MiB otherwise.
        this.arrayPoolSize = activityManager.isLowRamDevice() ? 2097152 : 4194304;
        // The ceiling is 33% of the memory class on low-RAM devices and 40% otherwise; a memory
        // class of 256 gives round(268435456 × 0.4) = 107374182.
        int maxSize = Math.round(activityManager.getMemoryClass() * 1048576 * (activityManager.isLowRamDevice() ? 0.33f : 0.4f));
        DisplayMetrics displayMetrics = builder.displayDimensions.displayMetrics;
        // One screen at 4 bytes per pixel: 1080 × 1920 gives 8294400, so the cache target of two
        // screens is 16588800.
        float screenSize = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        int targetBitmapPoolSize = Math.round(screenSize * bitmapPoolScreens);
        int targetMemoryCacheSize = Math.round(screenSize * 2.0f);
        int availableSize = maxSize - this.arrayPoolSize;
        if (targetMemoryCacheSize + targetBitmapPoolSize <= availableSize) {
            this.memoryCacheSize = targetMemoryCacheSize;
            this.bitmapPoolSize = targetBitmapPoolSize;
        } else {
            // Split the available memory proportionally between cache and pool
            float part = availableSize / (bitmapPoolScreens + 2.0f);
            this.memoryCacheSize = Math.round(2.0f * part);
            this.bitmapPoolSize = Math.round(part * bitmapPoolScreens);
        }
        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            Formatter.formatFileSize(context, this.memoryCacheSize);
            Formatter.formatFileSize(context, this.bitmapPoolSize);
            Formatter.formatFileSize(context, this.arrayPoolSize);
            Formatter.formatFileSize(context, maxSize);
            activityManager.getMemoryClass();
            activityManager.isLowRamDevice();
        }
    }

    public static final class DisplayDimensions {
        public final DisplayMetrics displayMetrics;

        public DisplayDimensions(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }
    }

    public static final class Builder {
        public float bitmapPoolScreens = 1.0f;
        public final Context context;
        public final ActivityManager activityManager;
        public final DisplayDimensions displayDimensions;

        public Builder(Context context) {
            this.context = context;
            this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            this.displayDimensions = new DisplayDimensions(context.getResources().getDisplayMetrics());
            // Low-RAM devices get no bitmap pool target unless bitmapPoolScreens is set again
            // afterwards.
            if (this.activityManager.isLowRamDevice()) {
                this.bitmapPoolScreens = 0.0f;
            }
        }
    }
}
