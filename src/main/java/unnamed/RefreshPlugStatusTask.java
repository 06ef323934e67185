/*
 * Builds the plugin status list from the host panel on the thread that runs this task. It then
 * posts LoadIconsTask to the app handler, where icon loading and view updates continue. Later
 * tasks reach the host panel and activityHolder back through this object.
 */
package unnamed;

import com.norvanex.geckomainbase.PlugPanel;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

public final class RefreshPlugStatusTask implements Runnable {
    public final PlugPanel host;
    public final ArrayList plugins;
    public final ResideHeightInputListener activityHolder;

    public RefreshPlugStatusTask(final PlugPanel host, final ArrayList plugins, final ResideHeightInputListener activityHolder) {
        this.host = host;
        this.plugins = plugins;
        this.activityHolder = activityHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList<PlugStatusList> statusList = this.host.buildPlugStatusList(this.plugins);
        BaseApplication.getAppContext().getHandler().post(new LoadIconsTask(this, statusList));
    }
}
