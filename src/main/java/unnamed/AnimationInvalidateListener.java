/*
 * On every animation update, casts the owner to an inner callback class, reaches its outer
 * object's d view and invalidates that view's parent so the parent redraws each frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.f$c;

public final class AnimationInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewAnimationUpdateListener owner;
    public final View view;
    public AnimationInvalidateListener(ViewAnimationUpdateListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        ((View) ((f$c) owner).this$0.d.getParent()).invalidate();
    }
}
