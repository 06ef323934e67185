/*
 * Picks the cutout-rectangle provider for the running Android version. Callers get one shared
 * instance from the factory and then query rectangles through it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

public interface ActivityRectProvider {
    Rect getCutoutRect(Activity activity);

    Factory FACTORY = Factory.INSTANCE;

    public final static class Factory {
        public static final Factory INSTANCE = new Factory();

        /**
         * Checks run from the newest level down: API 30 and up, then 29, then 28, and anything
         * older falls back to AppUtils.
         */
        public static ActivityRectProvider create() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return RectProviderApi30.INSTANCE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return RectProviderApi29.INSTANCE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return RectProviderApi28.INSTANCE;
            } else {
                return AppUtils.INSTANCE;
            }
        }
    }
}
