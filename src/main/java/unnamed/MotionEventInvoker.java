/*
 * Zero-argument lambda that keeps a view and a motion event; when invoked it returns, boxed as a
 * Boolean, the result of the static AndroidComposeView.s call on them.
 */
package unnamed;

import android.view.MotionEvent;

import kotlin.jvm.internal.Lambda;

public final class MotionEventInvoker extends Lambda<Boolean> implements ResultProvider<Boolean> {
    final AndroidComposeView view;
    final MotionEvent event;

    public MotionEventInvoker(AndroidComposeView androidComposeView, MotionEvent motionEvent) {
        // Arity 0 for the Kotlin Lambda base, matching the no-argument invoke.
        super(0);
        this.view = androidComposeView;
        this.event = motionEvent;
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(AndroidComposeView.s(this.view, this.event));
    }
}
