/*
 * Animation listener that, on every frame, recomputes a SizeGridView's animatedStart and
 * animatedEnd with FloatUtils.interpolate from the stored sizes, offsets and the animator's
 * current fraction, then asks the view to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatedValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float startOffset;
    public final SizeGridPanel.SizeGridView view;

    public final int endSize;

    public final float endOffset;

    public final int startSize;

    public  AnimatedValueUpdater(SizeGridPanel.SizeGridView view, float startOffset, int startSize, float endOffset, int endSize) {
        this.view = view;
        this.startOffset = startOffset;
        this.startSize = startSize;
        this.endOffset = endOffset;
        this.endSize = endSize;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type makes this cast throw.
        float animatedFraction = ((Float) animation.getAnimatedValue()).floatValue();
        SizeGridPanel.SizeGridView sizeGridView = this.view;
        sizeGridView.animatedStart = FloatUtils.interpolate(this.startSize, this.startOffset, animatedFraction, this.startOffset);
        sizeGridView.animatedEnd = FloatUtils.interpolate(this.endSize, this.endOffset, animatedFraction, this.endOffset);
        sizeGridView.invalidate();
    }
}
