package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Enter and exit animators for the password sync dialog.
 */
public final class DialogAnimation implements per.goweii.anylayer.c.f {
    /**
     * Both directions delegate to AnimatorFactory: a supplies the enter animator, b the exit.
     */
    @Override
    public final Animator a(View view) {
        return AnimatorFactory.enterAnimator(view);
    }

    @Override
    public final Animator b(View view) {
        return AnimatorFactory.exitAnimator(view);
    }
}
