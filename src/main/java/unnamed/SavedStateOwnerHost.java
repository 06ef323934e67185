package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle holder that also supplies the store where saved state is registered.
 */
public interface SavedStateOwnerHost extends LifecycleOwner {

    public SavedStateStore getSavedStateRegistry();
}
