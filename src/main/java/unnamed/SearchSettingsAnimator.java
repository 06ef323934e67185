/*
 * Supplies the dialog layer's enter and exit animators by passing the content view to AnimUtil's
 * shared factory methods.
 */
package unnamed;

import anim.AnimUtil;

import android.animation.Animator;
import android.view.View;

/**
 * 搜索设置对话框动画
 */
public final class SearchSettingsAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {

    @Override
    public final Animator createInAnimator(View view) {
        return AnimUtil.createInAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return AnimUtil.createOutAnimator(view);
    }
}
