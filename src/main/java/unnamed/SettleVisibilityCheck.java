/*
 * Night mode provider that defers to ListPresenter's static check on every call.
 */
package unnamed;

import com.norvanex.modulebase.adapters.SettleAdapter;

public final class SettleVisibilityCheck implements SettleAdapter.NightModeProvider {
    @Override
    public final boolean isNightMode() {
        return ListPresenter.isNightMode();
    }
}
