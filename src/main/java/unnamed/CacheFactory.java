/*
 * Builds a ScopeBinder from a new ImageCaptureConfig and a FontWeightInterceptor that carries the
 * system font weight adjustment.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class CacheFactory {
    public static final ScopeBinder create(final Context context) {
        final ImageCaptureConfig imageCaptureConfig = new ImageCaptureConfig();
        Context appContext = context.getApplicationContext();
        // Stays 0 below API 31, because the adjustment is read only from API 31 on.
        int fontAdjustment = 0;
        if (Build.VERSION.SDK_INT >= 31) {
            fontAdjustment = FontWeightHelper.INSTANCE.getFontWeightAdjustment(context);
        }
        final FontWeightInterceptor fontWeightInterceptor = new FontWeightInterceptor(fontAdjustment);
        return new ScopeBinder(imageCaptureConfig, fontWeightInterceptor);
    }
}
