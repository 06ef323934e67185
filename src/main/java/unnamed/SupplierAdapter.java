/*
 * Yields one of two values, chosen by type. Type 0 casts target to LazyHolder and returns
 * getCrypto() of its loginsStorage value. Any other type passes target to SyncLoader.load.
 */
package unnamed;

import mozilla.components.service.sync.logins.SyncableLoginsStorage;

public final class SupplierAdapter implements ResultProvider {
    public final int type;
    public final Object target;

    public SupplierAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: return ((SyncableLoginsStorage)((LazyHolder)target).loginsStorage.getValue()).getCrypto();
            default: return SyncLoader.load((SyncLoader)target);
        }
    }
}
