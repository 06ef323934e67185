/*
 * A pooled wrapper that forwards get, class and size to a delegate resource and holds off
 * recycling while it is locked. recycle on an unlocked wrapper recycles the delegate, clears it
 * and returns the wrapper to a pool sized 20. unlock carries out a recycle that was asked for
 * while locked.
 */
package unnamed;

public final class ReusableResource<Z> implements Resource<Z>, ObjectPools.Poolable {
    public static final ObjectPools.SynchronizedFactoryPool POOL = new ObjectPools.SynchronizedFactoryPool(new SyncObjectPool(20), new ObjectPools.Factory() {
        @Override
        public final Object create() {
            return new ReusableResource<>();
        }
    }, ObjectPools.resetter);
    public Resource<Z> delegate;
    public boolean isLocked;
    public boolean isRecycled;
    public final ReleasableBase.ReleaseGuard stateVerifier = new ReleasableBase.ReleaseGuard();

    @Override
    public final ReleasableBase.ReleaseGuard getStateHolder() {
        return this.stateVerifier;
    }

    @Override
    public final Z get() {
        return this.delegate.get();
    }

    @Override
    public final Class<Z> getResourceClass() {
        return this.delegate.getResourceClass();
    }

    @Override
    public final int getSize() {
        return this.delegate.getSize();
    }

    public final synchronized void unlock() {
        this.stateVerifier.ensureNotReleased();
        if (this.isLocked) {
            this.isLocked = false;
            if (this.isRecycled) {
                recycle();
            }
        } else {
            // Unlocking a wrapper that is not locked throws, so each unlock needs a matching
            // earlier lock.
            throw new IllegalStateException("Already unlocked");
        }
    }

    @Override
    public final synchronized void recycle() {
        this.stateVerifier.ensureNotReleased();
        this.isRecycled = true;
        if (!this.isLocked) {
            this.delegate.recycle();
            // delegate is cleared before the wrapper goes back to the pool, so calling get on a
            // recycled wrapper throws NullPointerException until it is given a new delegate.
            this.delegate = null;
            POOL.release(this);
        }
    }
}
