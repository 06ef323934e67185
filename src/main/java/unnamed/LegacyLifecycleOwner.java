/*
 * Narrows getLifecycle so implementers return a LifecycleRegistry.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {

    @Override
    LifecycleRegistry getLifecycle();
}
