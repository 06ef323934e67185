/*
 * Passes the animated fraction to the drawer layout's up-down position on every frame of a value
 * animation.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.norvanex.moduleuser.ui.view.flowingdrawer.ElasticDrawer;

public final class DrawerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ElasticDrawer drawer;

    public DrawerAnimatorListener(ElasticDrawer elasticDrawer) {
        this.drawer = elasticDrawer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.drawer.layout.setUpDownFraction(valueAnimator.getAnimatedFraction());
    }
}
