/*
 * Rule for work that requires a connected network. A network state counts as constraining when it
 * is blocked, disconnected or not validated, and the rule reports the fixed reason code 7.
 */
package unnamed;


import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;
public final class ConnectedStateFilter extends BaseRule {
    public final int typeCode;

    public ConnectedStateFilter(ObservableValue source) {
        super(source);
        source.getClass();
        this.typeCode = 7;
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        workSpec.getClass();
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final int getReason() {
        return this.typeCode;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        state.getClass();
        // Any one of the three conditions is enough; for example, a connected and validated but
        // blocked network still returns true.
        return (state.isBlocked || !state.isConnected || !state.isValidated) ? true : false;
    }
}
