package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * 搜索设置对话框动画
 */
public final class SearchSettingsAnimator implements per.goweii.anylayer.c.f {

    /**
     * a returns the enter animator and b the exit animator for the given view.
     */
    @Override
    public final Animator a(View view) {
        return AnimatorFactory.createInAnimator(view);
    }

    @Override
    public final Animator b(View view) {
        return AnimatorFactory.createOutAnimator(view);
    }
}
