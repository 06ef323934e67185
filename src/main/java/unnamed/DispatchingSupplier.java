/*
 * A ResultProvider that picks its result by kind: kind 0 wraps the payload Object array in an
 * ArrayWrapper, and any other kind passes the payload to SyncableLoginsStorage.n.
 */
package unnamed;

import mozilla.components.service.sync.logins.SyncableLoginsStorage;

public final class DispatchingSupplier implements ResultProvider {
    public final int kind;
    public final Object payload;

    public DispatchingSupplier(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return SyncableLoginsStorage.n((SyncableLoginsStorage) this.payload);
            }
            case 0: {
                final Object[] array = (Object[]) this.payload;
                // getClass throws NullPointerException if the array is null.
                array.getClass();
                return new ArrayWrapper<>(array);
            }
        }
    }
}
