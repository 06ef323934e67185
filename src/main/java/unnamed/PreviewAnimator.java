package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Supplies AnimatorFactory's in and out animators for the preview layer.
 */
public final class PreviewAnimator implements per.goweii.anylayer.c.f {
        @Override
        public final Animator a(View view) {
            return AnimatorFactory.createInAnimator(view);
        }

        @Override
        public final Animator b(View view) {
            return AnimatorFactory.createOutAnimator(view);
        }
    }
