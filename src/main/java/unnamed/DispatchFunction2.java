/*
 * One-argument function whose call depends on kind: 0 passes the argument as an AccountObserver to
 * FxaAccountManager.p with the target as manager, and any other kind passes it as a State to
 * StoreExtensionsKt.b with the target cast to hc0.
 */
package unnamed;

import mozilla.components.concept.sync.AccountObserver;
import mozilla.components.lib.state.State;
import mozilla.components.lib.state.ext.StoreExtensionsKt;
import mozilla.components.service.fxa.manager.FxaAccountManager;

public final class DispatchFunction2 implements ls2 {
    public final int kind;
    public final Object target;

    public DispatchFunction2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FxaAccountManager.p((FxaAccountManager) this.target, (AccountObserver) obj);
            default:
                // A target whose type does not match the kind throws ClassCastException at the
                // cast.
                return StoreExtensionsKt.b((hc0) this.target, (State) obj);
        }
    }
}
