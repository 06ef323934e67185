/*
 * Forwards alpha, translation, duration, listener and cancel calls to a view's property animator
 * while holding the view only weakly. Every method does nothing once the view has been collected.
 * Separate calls act on the same animate() animator, so their settings combine.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    public final WeakReference<View> viewRef;

    public ViewAnimatorWrapper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public final void setAlpha(float alpha) {
        View view = viewRef.get();
        if (view == null) return;
        view.animate().alpha(alpha);
    }

    public final void cancelAnimation() {
        View view = viewRef.get();
        if (view == null) return;
        view.animate().cancel();
    }

    public final void setDuration2(long duration) {
        View view = viewRef.get();
        if (view == null) return;
        view.animate().setDuration(duration);
    }

    /**
     * A non-null listener is wrapped in an AnimatorCallbackAdapter together with the view. A null
     * listener clears any listener set earlier.
     */
    public final void setListener2(PlaybackControls listener) {
        View view = viewRef.get();
        if (view == null) return;
        if (listener != null) {
            view.animate().setListener(new AnimatorCallbackAdapter(listener, view));
        } else {
            view.animate().setListener(null);
        }
    }

    public final void setTranslationY(float translationY) {
        View view = viewRef.get();
        if (view == null) return;
        view.animate().translationY(translationY);
    }
}
