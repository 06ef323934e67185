/*
 * Function adapter that casts its single argument to AccountObserver, passes it to
 * FxaAccountManager.o and returns that call's result.
 */
package unnamed;

import mozilla.components.concept.sync.AccountObserver;
import mozilla.components.service.fxa.manager.FxaAccountManager;
import kotlin.jvm.functions.Function1;

public final class AccountObserverInvoker implements Function1 {
    @Override
    public final Object invoke(Object orig) {
        return FxaAccountManager.o((AccountObserver)orig);
    }
}
