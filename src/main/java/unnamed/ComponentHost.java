package unnamed;

/**
 * A coroutine context element whose one addition is access to its ObserverRegistry.
 */
@InternalMarker
public interface ComponentHost extends CoroutineContextElement.ContextElement {

    /**
     * Returns the associated ObserverRegistry.
     */
    public ObserverRegistry getObserverRegistry();
}
