/*
 * Answers the SettleAdapter night-mode query by asking the application context's isNightMode on
 * every call.
 */
package unnamed;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class NightModeChecker implements SettleAdapter.NightModeProvider {
    @Override // com.norvanex.modulebase.adapters.SettleAdapter.NightModeProvider
    public final boolean isNightMode() {
        return BaseApplication.getAppContext().isNightMode();
    }
}
