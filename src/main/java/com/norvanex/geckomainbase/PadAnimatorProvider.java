/*
 * Gives the tablet plug panel its motion. PlugPanel.buildDialog sets this provider on the
 * AnchorDialog it anchors to the plug icon, so the panel pops in and out through AnimUtil's popup
 * animators.
 */
package com.norvanex.geckomainbase;

import android.animation.Animator;
import android.view.View;

import anim.AnimUtil;

public class PadAnimatorProvider implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return AnimUtil.popupInAnimator(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return AnimUtil.createPopupOutAnimator(target);
    }
}
