/*
 * Provides three shared instances, IDLE, ACTIVE and DONE. The initializer block runs for every
 * construction, so each instance gets its own listener vector.
 */
package unnamed;

public final class ObserverRegistry {
    public static final ObserverRegistry IDLE = new ObserverRegistry();
    public final NodeVector<ObservableMarker> listeners;
    public static final ObserverRegistry ACTIVE = new ObserverRegistry();
    public static final ObserverRegistry DONE = new ObserverRegistry();
    
        {
        // Each vector is created over a new 16-element array.
        listeners = new NodeVector<>(new ObservableMarker[16]);
    }
}
