/*
 * Gives the phone plug panel its motion. PlugPanel.buildDialog sets this provider on the bottom
 * DialogLayer, so the panel slides in from the bottom edge and out again through AnimUtil's bottom
 * animators.
 */
package com.norvanex.geckomainbase;

import android.animation.Animator;
import android.view.View;

import anim.AnimUtil;

public class PhoneAnimatorProvider implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return AnimUtil.bottomInAnimator(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return AnimUtil.createBottomOutAnimator(target);
    }
}
