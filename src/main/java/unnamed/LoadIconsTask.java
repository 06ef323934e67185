/*
 * Runs with a freshly built status list. It requests each plugin's icon bitmap at size 50 and
 * stores it through IconBitmapListener. It then posts DelayedStatusUpdate on the app handler one
 * second later.
 */
package unnamed;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

public final class LoadIconsTask implements Runnable {
    public final RefreshPlugStatusTask refreshTask;
    public final ArrayList statusList;

    public LoadIconsTask(final RefreshPlugStatusTask refreshPlugStatusTask, final ArrayList arrayList) {
        this.refreshTask = refreshPlugStatusTask;
        this.statusList = arrayList;
    }

    @Override
    public final void run() {
        for (PlugStatusList value : (ArrayList<PlugStatusList>) this.statusList) {
            // Failures for one entry, such as an id with no plugin info, are logged and the loop
            // continues.
            try {
                ((PlugBaseInfo) this.refreshTask.host.plugInfoById.get(value.id)).metaData.icon.getBitmap(50).then(new IconBitmapListener(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BaseApplication.getAppContext().getHandler().postDelayed(new DelayedStatusUpdate(this), 1000L);
    }
}
