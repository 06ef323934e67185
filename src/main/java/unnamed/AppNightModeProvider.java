/*
 * Answers Settlev2Adapter's night-mode query by reading the flag held on the application-wide
 * BaseApplication instance.
 */
package unnamed;

import com.norvanex.modulebase.adapters.Settlev2Adapter;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class AppNightModeProvider implements Settlev2Adapter.NightModeProvider {
    @Override
    public final boolean isNightMode2() {
        BaseApplication instance = BaseApplication.getAppContext();
        return instance.isNightMode();
    }
}
