/*
 * Supplies the enter and exit animators for a layer by delegating to AnimUtil. QuickPreviewPopup
 * sets it as its dialog's content animator.
 */
package unnamed;

import anim.AnimUtil;

import android.animation.Animator;
import android.view.View;

public final class PreviewAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
        @Override
        public final Animator createInAnimator(View view) {
            return AnimUtil.createInAnimator(view);
        }

        @Override
        public final Animator createOutAnimator(View view) {
            return AnimUtil.createOutAnimator(view);
        }
    }
