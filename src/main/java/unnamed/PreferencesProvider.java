/*
 * Supplier2 that returns the value of the holder's securePreferences on each invoke. The cast
 * throws ClassCastException if that value is of another type.
 */
package unnamed;

import custom.AccountManagerUtil;

import mozilla.components.lib.dataprotect.SecureAbove22Preferences;

public final class PreferencesProvider implements Supplier2 {
    public final AccountManagerUtil holder;

    public PreferencesProvider(AccountManagerUtil holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return (SecureAbove22Preferences) holder.securePreferences.getValue();
    }
}
