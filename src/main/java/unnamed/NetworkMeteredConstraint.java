/*
 * Work constraint controller with id 7 for work that requires a metered network. It applies only
 * to work specs whose network type is METERED, and reports the constraint broken whenever the
 * tracked network state is disconnected, unmetered or blocked.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class NetworkMeteredConstraint extends BaseRule {

    public final int id = 7;

    @Override
    public final int getId() {
        return this.id;
    }

    public NetworkMeteredConstraint(ObservableValue tracker) {
        super(tracker);
    }

    @Override
    public final boolean matchesNetwork(final WorkSpec workSpec) {
        return workSpec.constraints.networkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstraintBroken(Object value) {
        final NetworkState state = (NetworkState) value;
        // For example, a connected, metered, unblocked network gives false (constraint met);
        // losing connection or switching to an unmetered network gives true.
        return !state.isConnected || !state.isMetered || state.isBlocked;
    }

    static {
        LogTagHelper.truncateTag("NetworkMeteredCtrlr");
    }
}
