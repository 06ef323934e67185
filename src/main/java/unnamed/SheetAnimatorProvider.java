/*
 * Supplies the sheet's enter and exit animations by passing each view to `AnimUtil`. It is
 * registered as the content animator in `BackupSheet`'s constructor.
 */
package unnamed;

import anim.AnimUtil;

import android.animation.Animator;
import android.view.View;

/**
 * 自定义动画提供者，将动画委托给 AnimatorFactory
 */
public final class SheetAnimatorProvider implements per.goweii.anylayer.Layer.AnimatorCreator {

    @Override
    public final Animator createInAnimator(View view) {
        return AnimUtil.createInAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return AnimUtil.createOutAnimator(view);
    }
}
