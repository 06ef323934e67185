package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * One step of the card's expand animation: the header and tab row fold away as progress goes to
 * 1, and the fullscreen button fades in.
 */
public final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HotSearchViewHolder holder;

    public ExpandUpdateListener(HotSearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        holder.expandProgress = progress;
        View header = holder.headerView;
        if (header != null) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            params.height = Math.round(holder.headerHeight * (1.0F - progress));
            header.setLayoutParams(params);
            header.setAlpha(1.0F - progress);
        }
        if (holder.fullscreenButton != null) {
            holder.fullscreenButton.setAlpha(progress);
        }
    }
}
