/*
 * Collapses the owner's bar when an animation ends, but only if the owner still reports the bar as
 * shown at that moment.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener2 extends AnimatorListenerAdapter {
    public final WebTranslator owner;

    public AnimatorEndListener2(WebTranslator owner) {
    super();
    this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
       if (owner.barShown) {
          owner.collapseBar();
       }
    }
}
