package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Enter and exit animators for the password sync dialog.
 */
public final class DialogAnimation implements per.goweii.anylayer.Layer.AnimatorCreator {
    /**
     * Both directions delegate to AnimUtil: a supplies the enter animator, b the exit.
     */
    @Override
    public final Animator createInAnimator(View view) {
        return anim.AnimUtil.enterAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return anim.AnimUtil.exitAnimator(view);
    }
}
