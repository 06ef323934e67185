/*
 * Narrows getLifecycle so implementers return a LifecycleRegistry.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {

    @Override
    LifecycleRegistry getLifecycle();
}
