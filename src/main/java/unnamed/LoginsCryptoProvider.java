/*
 * Each invoke returns the value of the holder's lazyLoginsCrypto, so reading it waits until the
 * first invoke.
 */
package unnamed;

import custom.AccountManagerUtil;

public final class LoginsCryptoProvider implements ResultProvider {
    public final AccountManagerUtil holder;

    public LoginsCryptoProvider(AccountManagerUtil holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return holder.lazyLoginsCrypto.getValue();
    }
}
