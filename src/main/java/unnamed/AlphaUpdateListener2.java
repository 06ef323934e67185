/*
 * Feeds each frame's animated value into a view's alpha, so a running ValueAnimator fades that
 * view in or out.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
  public final View targetView;

  public AlphaUpdateListener2(View targetView) {
    this.targetView = targetView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    float alpha = (float) animation.getAnimatedValue();
    targetView.setAlpha(alpha);
  }
}
