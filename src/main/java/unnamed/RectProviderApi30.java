package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** Window bounds from the window manager's current metrics (API 30 and up). */
public final class RectProviderApi30 implements ActivityRectProvider {
    public static final RectProviderApi30 INSTANCE = new RectProviderApi30();

    @Override
    public Rect getCutoutRect(Activity activity) {
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    }
}
