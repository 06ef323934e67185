/*
 * Handles the play and stop callbacks for an AppCompatDelegateImpl. On play, the delegate's v
 * becomes visible and its parent re-applies insets. On stop, v returns to full opacity and the
 * delegate's y is detached and cleared.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class ActionBarAnimationListener extends SearchUtil {

    public final AppCompatDelegateImpl delegate;

    public ActionBarAnimationListener(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void play() {
        AppCompatDelegateImpl impl = this.delegate;
        impl.v.setVisibility(View.VISIBLE);
        if (impl.v.getParent() instanceof View) {
            View parent = (View) impl.v.getParent();
            // Insets are requested again on the parent, so it is laid out against current window
            // insets now that v is shown.
            parent.requestApplyInsets();
        }
    }

    @Override
    public final void stop() {
        AppCompatDelegateImpl impl = this.delegate;
        impl.v.setAlpha(1.0F);
        // y.d(null) must run before y is nulled, because afterwards the delegate no longer holds a
        // reference to reach it.
        impl.y.d(null);
        impl.y = null;
    }
}
