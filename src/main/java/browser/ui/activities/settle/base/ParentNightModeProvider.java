/*
 * Answers the settings adapter's night-mode question from the application's parent night-mode
 * flag.
 */
package browser.ui.activities.settle.base;

import com.norvanex.modulebase.adapters.Settlev2Adapter;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class ParentNightModeProvider implements Settlev2Adapter.NightModeProvider {
    @Override
    public boolean isNightMode2() {
        return BaseApplication.getAppContext().getNightModeParent();
    }
}
