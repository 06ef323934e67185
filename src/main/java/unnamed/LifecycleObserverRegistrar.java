/*
 * Provider that, when invoked, registers a new LifecycleObserverImpl for the owner on the owner's
 * lifecycle and returns the unit result.
 */
package unnamed;

public final class LifecycleObserverRegistrar implements ResultProvider {
    public final SavedStateOwnerHost mOwner;

    public LifecycleObserverRegistrar(final SavedStateOwnerHost owner) {
        mOwner = owner;
    }

    @Override
    public final Object invoke() {
        final SavedStateOwnerHost owner = mOwner;
        owner.getLifecycle().a(new LifecycleObserverImpl(owner));
        return UnitResult.INSTANCE;
    }
}
