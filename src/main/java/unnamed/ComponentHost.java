/*
 * Coroutine context element that exposes an ObserverRegistry to code holding that context.
 */
package unnamed;

@InternalMarker
public interface ComponentHost extends kotlin.coroutines.CoroutineContext.Element {

    /**
     * Returns the associated ObserverRegistry.
     */
    public ObserverRegistry getObserverRegistry();
}
