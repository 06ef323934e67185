package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.example.modulewebExposed.views.NewV2View;

/**
 * Ends a fade of NewV2View's cover: the cover is shown or hidden as asked and gets its full alpha
 * back for the next time it is shown.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final NewV2View v2View;
    public final View target;
    public final boolean show;

    public HideAnimatorListener(NewV2View v2View, View target, boolean show) {
        this.v2View = v2View;
        this.target = target;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.setVisibility(show ? View.VISIBLE : View.GONE);
        target.setAlpha(1f);
    }
}
