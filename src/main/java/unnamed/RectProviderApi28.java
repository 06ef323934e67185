package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Display rect with the navigation bar (AppUtils) widened over the display cutout (API 28). */
public final class RectProviderApi28 implements ActivityRectProvider {
    public static final RectProviderApi28 INSTANCE = new RectProviderApi28();

    @Override
    public Rect getCutoutRect(Activity activity) {
        Rect rect = AppUtils.INSTANCE.getCutoutRect(activity);
        if (activity.isInMultiWindowMode()) {
            return rect;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return rect;
        }
        // A side that stops at the cutout's safe inset is moved out to the display's edge.
        if (rect.left == cutout.getSafeInsetLeft()) {
            rect.left = 0;
        }
        if (rect.top == cutout.getSafeInsetTop()) {
            rect.top = 0;
        }
        if (rect.right + cutout.getSafeInsetRight() == decorView.getWidth()) {
            rect.right += cutout.getSafeInsetRight();
        }
        if (rect.bottom + cutout.getSafeInsetBottom() == decorView.getHeight()) {
            rect.bottom += cutout.getSafeInsetBottom();
        }
        return rect;
    }
}
