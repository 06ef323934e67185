package unnamed;

import android.view.View;
import android.view.ViewParent;

/** A view that lets nested scrollers claim a touch gesture and tells it when they let it go. */
public interface ScrollInterceptHost {

    void onInnerGestureClaimed();

    void onInnerGestureEnded();

    /** The nearest enclosing host of the view, or null when no parent is one. */
    static ScrollInterceptHost from(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null) {
            if (parent instanceof ScrollInterceptHost) {
                return (ScrollInterceptHost) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
