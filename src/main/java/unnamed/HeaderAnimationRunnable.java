/*
 * Runnable that slides a CustomNewUiv2Header's title in from the right while fading it in.
 */
package unnamed;

import android.view.animation.OvershootInterpolator;

import com.norvanex.modulebase.views.CustomNewUiv2Header;

public final class HeaderAnimationRunnable implements Runnable {
    public final CustomNewUiv2Header header;

    public HeaderAnimationRunnable(CustomNewUiv2Header header) {
        this.header = header;
    }

    @Override
    public final void run() {
        CustomNewUiv2Header customNewUiv2Header = this.header;
        // The title starts transparent and 200 px to the right, then moves into place over 600 ms
        // with a mild overshoot; any exception is ignored, so the caller never sees it.
        try {
            customNewUiv2Header.getWidth();
            customNewUiv2Header.titleView.setAlpha(0.0f);
            customNewUiv2Header.titleView.setTranslationX(200.0f);
            customNewUiv2Header.titleView.animate().alpha(1.0f).translationX(0.0f).setDuration(600).setInterpolator(new OvershootInterpolator(0.8f)).start();
        } catch (Exception unused) {
        }
    }
}
