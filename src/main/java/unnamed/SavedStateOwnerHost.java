/*
 * Lifecycle owner that also exposes a SavedStateRegistry, so state can be saved and restored
 * alongside its lifecycle.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwnerHost extends LifecycleOwner {

    public SavedStateRegistry getSavedStateRegistry();
}
