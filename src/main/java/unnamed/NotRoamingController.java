/*
 * Constraint rule for WorkSpecs whose network type is NOT_ROAMING. matches selects those specs,
 * and isSatisfied tests a NetworkState object on its fields a, d and e.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class NotRoamingController extends BaseRule {
    public final int trackingType;

    static {
        WorkLogger.truncateTag("NetworkNotRoamingCtrlr");
    }

    @Override
    public final int getTrackingType() {
        return trackingType;
    }

    public NotRoamingController(ObservableValue observableValue) {
        super(observableValue);
        trackingType = 7;
    }

    @Override
    public final boolean matches(WorkSpec workSpec) {
        return workSpec.j.a == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isSatisfied(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Returns false only when a and d are both true and e is false. Any other combination
        // returns true.
        if (!networkState.a || !networkState.d || networkState.e) {
            return true;
        }
        return false;
    }
}
