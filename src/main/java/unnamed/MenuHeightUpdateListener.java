package unnamed;

import android.animation.ValueAnimator;

import com.norvanex.geckomainbase.MainBaseActivity;

/** Grows the extensions menu view to each animated height (MainBaseActivity.animateMenuHeight). */
public final class MenuHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainBaseActivity activity;

    public MenuHeightUpdateListener(MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.plugMenuView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        activity.plugMenuView.requestLayout();
    }
}
