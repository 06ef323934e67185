package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Receives transitions reported by a LifecycleOwner as Lifecycle events.
 */
public interface StateChangeListener extends LifecycleObserver {

    /**
     * Called when a state transition event happens.
     *
     * @param source The source of the event.
     * @param event The event.
     */
    void onStateChanged(
            LifecycleOwner source,
            Lifecycle.Event event);
}
