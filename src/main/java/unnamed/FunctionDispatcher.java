/*
 * A Kotlin one-argument function whose action is set by the kind given at construction. It either
 * resolves an account value from a Scope, passes an AccountObserver to FxaAccountManager.j, or
 * maps an integer code to a MemorySize.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import com.google.android.gms.common.api.Scope;
import mozilla.components.concept.sync.AccountObserver;
import mozilla.components.service.fxa.manager.FxaAccountManager;

public final class FunctionDispatcher implements Function1 {
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Holder) ((Scope) obj).resolve(Keys.ACCOUNT)).value();

            case 1:
                return FxaAccountManager.j((AccountObserver) obj);

            default:
                // Code 0 maps to 8589934592 (2^33) and code 1 maps to 4294967296 (2^32). Any other
                // value gives MemorySize(0).
                if (Intrinsics2.areEqual(obj, Integer.valueOf(0))) {
                    return new MemorySize(8589934592L);
                }
                if (Intrinsics2.areEqual(obj, Integer.valueOf(1))) {
                    return new MemorySize(4294967296L);
                }
                return new MemorySize(0L);
        }
    }
}
