/*
 * Supplies the enter and exit animators for the login dialog's content by delegating to AnimUtil
 * with the animated view; LoginScreenUtil.show installs one per dialog.
 */
package browser.utils;

import android.animation.Animator;
import android.view.View;

import anim.AnimUtil;

class LoginDialogAnimator
        implements per.goweii.anylayer.Layer.AnimatorCreator {
    public LoginDialogAnimator(LoginScreenUtil util) {
        this.util = util;
    }

    @Override
    public final Animator createInAnimator(View view) {
        return AnimUtil.enterAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return AnimUtil.exitAnimator(view);
    }

    final LoginScreenUtil util;
}
