/*
 * Binds the helper's view-tree listeners to a view's attachment. Attaching registers r for scroll
 * changes and q for pre-draw on g's ViewTreeObserver. Detaching removes both, calls b() and a(),
 * then clears a, b and c.
 */
package unnamed;

import android.view.View;

public final class ViewAttachStateListener implements View.OnAttachStateChangeListener {
    public final com.jaeger.library.b helper;

    public ViewAttachStateListener(final com.jaeger.library.b helper) {
        this.helper = helper;
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
        final com.jaeger.library.b helper = this.helper;
        helper.g.getViewTreeObserver().addOnScrollChangedListener(helper.r);
        helper.g.getViewTreeObserver().addOnPreDrawListener(helper.q);
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        final com.jaeger.library.b helper = this.helper;
        // Removal mirrors the attach step, so no listener stays on the observer after detach.
        helper.g.getViewTreeObserver().removeOnScrollChangedListener(helper.r);
        helper.g.getViewTreeObserver().removeOnPreDrawListener(helper.q);
        helper.b();
        helper.a();
        helper.a = null;
        helper.b = null;
        helper.c = null;
    }
}
