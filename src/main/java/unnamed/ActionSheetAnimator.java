package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * ActionSheet对话框的进出场动画
 */
public final class ActionSheetAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {

    /**
     * a gives the entering animation and b the leaving one, both built by AnimUtil for the
     * given view.
     */
    @Override
    public final Animator createInAnimator(View target) {
        return anim.AnimUtil.createInAnimator(target);
    }

    @Override
    public final Animator createOutAnimator(View target) {
        return anim.AnimUtil.createOutAnimator(target);
    }

}
