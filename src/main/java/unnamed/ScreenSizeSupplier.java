/*
 * Computes a pair of packed sizes for the owner's view, passing the pixel size first and the dp
 * size second. When PackedSize2.sameValue(0L, 0L) is true, it unwraps the view's context to an
 * Activity, InputMethodService or Application, takes the window bounds from WindowMetricsProvider
 * and converts them to dp. If no such context is found, it falls back to the Configuration's
 * screenWidthDp and screenHeightDp and converts them to pixels. Otherwise it returns a zero pixel
 * size and that size converted by the display config. Sizes are packed as two 32-bit halves of a
 * long, with width in the high half.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import kotlin.jvm.internal.Lambda;

public final class ScreenSizeSupplier extends Lambda<SizePair> implements ResultProvider<SizePair> {
    final ScreenSizeOwner owner;

    public ScreenSizeSupplier(ScreenSizeOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final SizePair invoke() {
        // Throws NullPointerException when owner is null.
        this.owner.getClass();
        if (PackedSize2.sameValue(0L, 0L)) {
            Context uiContext = this.owner.view.getContext();
            Context activityContext = null;
            Context tmp = uiContext;
            // Unwrap until an Activity, InputMethodService or Application is reached
            while (tmp instanceof ContextWrapper) {
                if ((tmp instanceof Activity) || (tmp instanceof InputMethodService) || (tmp instanceof Application)) {
                    activityContext = tmp;
                    break;
                } else {
                    ContextWrapper contextWrapper = (ContextWrapper) tmp;
                    // Stops at a wrapper with no base context; activityContext then stays null and
                    // the Configuration path is used.
                    if (contextWrapper.getBaseContext() != null) {
                        tmp = contextWrapper.getBaseContext();
                    } else {
                        break;
                    }
                }
            }
            if (activityContext != null) {
                WindowMetricsProvider.companion.getClass();
                WindowMetricsProvider.Companion companion = WindowMetricsProvider.Companion.instance;
                WindowMetricsProvider provider = WindowMetricsProvider.Companion.provider;
                provider.getClass();
                WindowMetricsInfo metrics = provider.computeMetrics(activityContext);
                // Packs width into the high 32 bits and height into the low 32 bits; for example,
                // 1080 x 2400 gives (1080L << 32) | 2400.
                long boundsSize = (((long) metrics.bounds.toRect().height()) & 4294967295L) | ((((long) metrics.bounds.toRect().width()) & 4294967295L) << 32);
                TimedSource config = DisplayUtils.createDisplayConfig(activityContext);
                // The same packed bounds pass through KeyValueStore2.toFloatSize and are then
                // converted to dp by the display config.
                return new SizePair(boundsSize, config.toDpSize(KeyValueStore2.toFloatSize(boundsSize)));
            }
            Configuration configuration = uiContext.getResources().getConfiguration();
            // Fallback: the dp size comes straight from the configuration and is then converted to
            // pixels.
            long dpSize = SizePacker.pack(configuration.screenWidthDp, configuration.screenHeightDp);
            TimedSource config2 = DisplayUtils.createDisplayConfig(uiContext);
            long pixelSize = config2.toSize(dpSize);
            // pixelSize holds two float bit patterns, width high and height low. Each is turned
            // back into a float, truncated to an int and repacked the same way, so 1079.6 becomes
            // 1079.
            long intSize = (((long) (int) Float.intBitsToFloat((int) (pixelSize >> 32))) << 32) | (((long) (int) Float.intBitsToFloat((int) (pixelSize & 4294967295L))) & 4294967295L);
            return new SizePair(intSize, dpSize);
        }
        this.owner.getClass();
        Context context = this.owner.view.getContext();
        TimedSource config3 = DisplayUtils.createDisplayConfig(context);
        // The pixel size is 0, and only the dp half comes from the display config.
        return new SizePair(0, config3.toDpSize(KeyValueStore2.toFloatSize(0)));
    }
}
