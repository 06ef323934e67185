/*
 * Work-constraint rule for unmetered networks. It matches specs that require an unmetered network,
 * and it treats a network state as excluding them when that state is disconnected, metered or
 * blocked.
 */
package unnamed;

import android.os.Build;

public final class UnmeteredNetworkTracker extends BaseRule {
    public final int constraintId;

    public UnmeteredNetworkTracker(ez0 tracker) {
        super(tracker);
        this.constraintId = 7;
    }

    @Override
    public final boolean matches(gk8 workSpec) {
        workSpec.getClass();
        NetworkRequirement networkType = workSpec.constraints.networkType;
        // TEMPORARILY_UNMETERED counts only on API 30 and up; on older versions such specs do not
        // match.
        return networkType == NetworkRequirement.UNMETERED || Build.VERSION.SDK_INT >= 30 && networkType == NetworkRequirement.TEMPORARILY_UNMETERED;
    }

    @Override
    public final int getId() {
        return constraintId;
    }

    @Override
    public final boolean isExcluded(Object vector) {
        xy4 state = (xy4)vector;
        state.getClass();
        // Any one of the three conditions is enough to exclude the work.
        return !state.isConnected || state.isMetered || state.isBlocked;
    }
}
