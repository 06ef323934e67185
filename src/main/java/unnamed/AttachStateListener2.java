/*
 * Inserts a child view into a parent once: on the first attach or detach event of the view it
 * listens to, it adds the child as the parent's first child and then unregisters itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AttachStateListener2 implements View.OnAttachStateChangeListener {
    public final ViewGroup parentView;
    public final ViewAttacher.AttachedView childView;

    public AttachStateListener2(ViewGroup viewGroup, ViewAttacher.AttachedView attachedView) {
        this.parentView = viewGroup;
        this.childView = attachedView;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Index 0 puts the child first among the parent's children, so it is drawn beneath its
        // siblings.
        this.parentView.addView(this.childView, 0);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        this.parentView.addView(this.childView, 0);
        view.removeOnAttachStateChangeListener(this);
    }
}
