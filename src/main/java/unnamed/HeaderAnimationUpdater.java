/*
 * Animation listener that updates a panel and an icon on every frame, using the animator's current
 * value as a fraction. The panel's width moves from startWidth to targetWidth, while its right
 * margin, padding and alpha shrink. The icon grows toward a 52dp square, and its padding moves
 * toward 12dp. Both views belong to the held WebTranslator and are changed through it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeaderAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final WebTranslator translator;

    public final ViewGroup.MarginLayoutParams layoutParams;

    public final int startWidth;

    public final int targetWidth;

    public final int startHeight;

    public final int startPadding;

    public final int startIconPadding;

    public HeaderAnimationUpdater(WebTranslator webTranslator, ViewGroup.MarginLayoutParams marginLayoutParams, final int startWidth, final int targetWidth, final int startPadding, final int startHeight, final int startIconPadding) {
        this.translator = webTranslator;
        this.layoutParams = marginLayoutParams;
        this.startWidth = startWidth;
        this.targetWidth = targetWidth;
        this.startPadding = startPadding;
        this.startHeight = startHeight;
        this.startIconPadding = startIconPadding;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        WebTranslator translator = this.translator;
        // The animator must produce Float values; 0 gives the start state and 1 the end state.
        float fraction = (Float) valueAnimator.getAnimatedValue();
        int startWidth = this.startWidth;
        // Linear interpolation: with start 100, target 300 and fraction 0.25, width is round(200 *
        // 0.25 + 100) = 150.
        int width = Math.round((targetWidth - startWidth) * fraction + startWidth);
        ViewGroup.MarginLayoutParams layoutParams = this.layoutParams;
        layoutParams.width = width;
        float startMargin = startPadding;
        float remaining = 1.0F - fraction;
        // The margin falls linearly to zero, so a start of 20 at fraction 0.5 gives 10.
        layoutParams.rightMargin = Math.round(startMargin * remaining);
        // Height is pinned to 52dp on every frame, not interpolated.
        layoutParams.height = (int) translator.dpToPx(52);
        translator.panelView.setLayoutParams(layoutParams);
        translator.panelView.setPadding(Math.round(translator.dpToPx(10) * remaining), Math.round(translator.dpToPx(7) * remaining),
                Math.round(translator.dpToPx(8) * remaining), Math.round(translator.dpToPx(7) * remaining));
        // Alpha goes from 1 down to 0.72 at the end.
        translator.panelView.setAlpha(1.0F - 0.28F * fraction);
        // The icon grows from its start size to a 52dp square.
        ViewGroup.LayoutParams iconParams = translator.iconView.getLayoutParams();
        if (iconParams != null) {
            float startSize = this.startHeight;
            iconParams.height = iconParams.width = Math.round((translator.dpToPx(52) - startSize) * fraction + startSize);
            translator.iconView.setLayoutParams(iconParams);
        }
        float iconPadding = startIconPadding;
        // With startIconPadding 4px, 12dp at 36px and fraction 0.5, padding is round(32 * 0.5 + 4)
        // = 20.
        int padding = Math.round((translator.dpToPx(12) - iconPadding) * fraction + iconPadding);
        translator.iconView.setPadding(padding, padding, padding, padding);
    }
}
