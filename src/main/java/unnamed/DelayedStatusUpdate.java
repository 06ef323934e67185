/*
 * Second pass, posted one second after LoadIconsTask runs. It requests each plugin's icon again at
 * size 50. It then hands the status list and a new SignInStore to the main activity's bottom view,
 * when that view is a TopHeightProvider.
 */
package unnamed;

import com.norvanex.geckomainbase.MainBaseActivity;
import com.norvanex.modulebase.beans.PlugStatusList;

import java.util.ArrayList;

public final class DelayedStatusUpdate implements Runnable {
    public final LoadIconsTask parent;

    public DelayedStatusUpdate(final LoadIconsTask loadIconsTask) {
        this.parent = loadIconsTask;
    }

    @Override
    public final void run() {
        LoadIconsTask loadIconsTask = this.parent;
        RefreshPlugStatusTask refreshPlugStatusTask = loadIconsTask.refreshTask;
        ArrayList arrayList = loadIconsTask.statusList;
        for (PlugStatusList value : (ArrayList<PlugStatusList>) arrayList) {
            // A missing plugin entry or icon throws here and is logged, and the remaining entries
            // are still handled.
            try {
                ((PlugBaseInfo) refreshPlugStatusTask.host.plugInfoById.get(value.id)).metaData.icon.getBitmap(50).then(new DelayedIconBitmapListener(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ResideHeightInputListener resideHeightInputListener = refreshPlugStatusTask.activityHolder;
        // Any failure here, such as a host that is not a MainBaseActivity, is silently ignored.
        try {
            MainBaseActivity mainBaseActivity = (MainBaseActivity) resideHeightInputListener.host;
            HomeViewContract homeViewContract = mainBaseActivity.bottomView;
            if (homeViewContract instanceof TopHeightProvider) {
                ((TopHeightProvider) homeViewContract).populate(arrayList, new SignInStore(mainBaseActivity));
            }
        } catch (Exception e2) {
        }
    }
}
