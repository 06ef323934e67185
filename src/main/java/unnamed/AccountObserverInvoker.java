package unnamed;

import mozilla.components.concept.sync.AccountObserver;
import mozilla.components.service.fxa.manager.FxaAccountManager;

/**
 * Passes its argument to FxaAccountManager.o and returns the result. The argument must be an
 * AccountObserver, or the cast throws.
 */
public final class AccountObserverInvoker implements UnaryFunction {
    @Override
    public final Object invoke(Object orig) {
        return FxaAccountManager.o((AccountObserver)orig);
    }
}
