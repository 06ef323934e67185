package unnamed;

/**
 * A lifecycle holder that also supplies the store where saved state is registered.
 */
public interface SavedStateOwnerHost extends LifecycleObserverHolder {

    public SavedStateStore getSavedStateRegistry();
}
