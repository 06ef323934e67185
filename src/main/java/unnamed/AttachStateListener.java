/*
 * Ties the owner's component-callback registration to a view's window attachment: attaching
 * registers owner.componentCallbacks with the application context, detaching unregisters them, and
 * owner.attached records the current state.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final GraphicsLayerProvider owner;

    public AttachStateListener(GraphicsLayerProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Context context = view.getContext();
        GraphicsLayerProvider owner = this.owner;
        // The shared attached flag keeps a repeated attach from registering the same callbacks
        // twice.
        if (!owner.attached) {
            context.getApplicationContext().registerComponentCallbacks(owner.componentCallbacks);
            owner.attached = true;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Context context = view.getContext();
        GraphicsLayerProvider owner = this.owner;
        // Only what was registered is unregistered; a detach with no earlier attach does nothing.
        if (owner.attached) {
            context.getApplicationContext().unregisterComponentCallbacks(owner.componentCallbacks);
            owner.attached = false;
        }
    }
}
