/*
 * Builds the list of RequestMapper constraint controllers from one Trackers bundle. Each
 * controller wraps one tracker, and four of them share networkStateTracker. The controller backed
 * by ConnectivityManager is created only on API 28 and above. Below that its slot is null, and the
 * whole array goes through ArrayUtils.filterNotNull before being stored.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import androidx.work.impl.constraints.trackers.Trackers;

public final class NetworkProviderList {
    /**
     * Filled once in the constructor, in the order of the array below.
     */
    public final ArrayList sources;

    public NetworkProviderList(Trackers trackers) {
        NetworkRequestConstraintController networkRequestController;
        NotFlagFilter notFlagFilter = new NotFlagFilter(trackers.flagTracker);
        InvertedBooleanRule invertedBooleanRule = new InvertedBooleanRule(trackers.booleanRuleTracker);
        NegatedBooleanFilter negatedBooleanFilter = new NegatedBooleanFilter(trackers.booleanFilterTracker);
        ConnectedStateFilter connectedStateFilter = new ConnectedStateFilter(trackers.networkStateTracker);
        UnmeteredNetworkTracker unmeteredNetworkTracker = new UnmeteredNetworkTracker(trackers.networkStateTracker);
        NotRoamingController notRoamingController = new NotRoamingController(trackers.networkStateTracker);
        NetworkMeteredConstraint networkMeteredConstraint = new NetworkMeteredConstraint(trackers.networkStateTracker);
        if (Build.VERSION.SDK_INT >= 28) {
            Context context = trackers.context;
            int init = NetworkConstraintSupport.INIT;
            Object systemService = context.getSystemService("connectivity");
            // Throws NullPointerException before the cast if no connectivity service is returned.
            systemService.getClass();
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            networkRequestController = new NetworkRequestConstraintController(connectivityManager);
        } else {
            networkRequestController = null;
        }
        this.sources = ArrayUtils.filterNotNull(new RequestMapper[]{notFlagFilter, invertedBooleanRule, negatedBooleanFilter, connectedStateFilter, unmeteredNetworkTracker, notRoamingController, networkMeteredConstraint, networkRequestController});
    }
}
