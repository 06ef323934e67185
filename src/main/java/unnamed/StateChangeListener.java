package unnamed;

import androidx.lifecycle.LifecycleObserver;

/**
 * Receives transitions reported by a StateOwner as StateTracker events.
 */
public interface StateChangeListener extends LifecycleObserver {

    /**
     * Called when a state transition event happens.
     *
     * @param source The source of the event.
     * @param event The event.
     */
    void onStateChanged(
            StateOwner source,
            StateTracker.Event event);
}
