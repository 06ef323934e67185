package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.web.DensityUtil;

/**
 * Runs after the login dialog's layout pass: caps its card at 420 dp wide, keeping the content view's horizontal padding.
 * Errors leave the default width.
 */
public final class BackgroundLayoutRunnable implements Runnable {
    public final LoginCodeDialog dialog;
    public final Activity activity;
    public final View contentView;
    public final View container;

    public BackgroundLayoutRunnable(LoginCodeDialog dialog, Activity activity, View contentView, View container) {
        this.dialog = dialog;
        this.activity = activity;
        this.contentView = contentView;
        this.container = container;
    }

    @Override
    public void run() {
        try {
            if (!dialog.isShown()) {
                return;
            }
            int screenW = activity.getResources().getDisplayMetrics().widthPixels;
            int horizontalPadding = contentView.getPaddingLeft() + contentView.getPaddingRight();
            int targetContentWidth = Math.max(0, Math.min(screenW - horizontalPadding, DensityUtil.dp(420)));
            if (targetContentWidth == 0) {
                return;
            }
            setWidth(contentView, horizontalPadding + targetContentWidth);
            setWidth(container, targetContentWidth);
        } catch (Exception ignored) {
        }
    }

    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || layoutParams.width == width) {
            return;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }
}
