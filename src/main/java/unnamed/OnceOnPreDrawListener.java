/*
 * Runs an action once, just before the view's next draw, then removes its own listeners.
 * runOnPreDraw registers one instance both as a pre-draw listener and as an attach-state listener.
 * Attaching refreshes the stored observer, because the view's ViewTreeObserver can change when it
 * joins a window. Detaching removes both registrations without running the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnceOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final Runnable action;
    public ViewTreeObserver observer;
    public final View view;

    public OnceOnPreDrawListener(View view, Runnable runnable) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = runnable;
    }

    public static void runOnPreDraw(View view, Runnable runnable) {
        if (view == null) {
            // A null view is rejected before any listener is created or registered.
            SessionValueMapper.throwNullPointer("view == null");
            return;
        }
        OnceOnPreDrawListener onceOnPreDrawListener = new OnceOnPreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(onceOnPreDrawListener);
        view.addOnAttachStateChangeListener(onceOnPreDrawListener);
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removing a listener from a dead observer throws, so in that case the view's current
        // observer is used instead.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Both registrations are removed before running the action, so an action that triggers
        // another draw can't run twice.
        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // If the view detaches before drawing, the action is cancelled and never runs.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
