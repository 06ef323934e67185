/*
 * Ties a navigation handler's enabled state to lifecycle events: it is enabled on start and
 * disabled on stop. On destroy the handler is removed and the observer unregisters itself.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public final class LifecycleCallbackObserver implements StateChangeListener {
    public final NavigationEventDispatcher.NavigationEventHandler callback;

    public final Lifecycle lifecycle;


    public LifecycleCallbackObserver(NavigationEventDispatcher.NavigationEventHandler callback, BackNavigationHandler owner, Lifecycle lifecycle) {
        super();
        this.callback = callback;
        this.lifecycle = lifecycle;
    }


    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Ordinals: 1 = start, 4 = stop, 5 = destroy
        int ordinal = event.ordinal();
        if (ordinal != 1) {
            if (ordinal != 4) {
                // Other events, such as create, resume and pause, leave the handler unchanged.
                if (ordinal == 5) {
                    this.callback.remove();
                    // Unregistering after destroy stops further callbacks and drops the
                    // lifecycle's reference to this observer.
                    this.lifecycle.removeObserver(this);
                }
            } else {
                this.callback.setEnabled(false);
            }
        } else {
            this.callback.setEnabled(true);
        }
    }
}
