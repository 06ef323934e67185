/*
 * Future completed from outside; set succeeds only for the first value stored.
 */
package unnamed;

public final class SettableValueFuture<V> extends AbstractFuture<V> {
    @Override
    public final boolean setException(Throwable throwable) {
        throw null;
    }

    public final boolean set(V value) {
        Object ref = value;
        // Null is stored as NULL_VALUE, so a null result still differs from the unset null slot.
        // Later set calls then return false.
        if (value == null) {
            ref = AbstractFuture.NULL_VALUE;
        }
        if (AbstractFuture.valueUpdater.compareAndSet(this, null, ref)) {
            AbstractFuture.complete(this);
            return true;
        }
        return false;
    }
}
