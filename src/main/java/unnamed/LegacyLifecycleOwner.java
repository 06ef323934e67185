/*
 * Narrows getLifecycle so implementers return a LifecycleRegistry.
 */
package unnamed;

@Deprecated
public interface LegacyLifecycleOwner extends LifecycleObserverHolder {

    @Override
    LifecycleRegistry getLifecycle();
}
