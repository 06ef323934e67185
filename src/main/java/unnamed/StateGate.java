/*
 * Condition that reports whether the host's owner is active, paired with the shared action that
 * notifies the host when the condition holds.
 */
package unnamed;

public final class StateGate implements StateCheck {

    public static final StateGateAction stateAction;
    public final StateHost host;

    static {
        stateAction = StateGateAction.INSTANCE;
    }

    public StateGate(StateHost host) {
        this.host = host;
    }

    @Override
    public final boolean isSatisfied() {
        return host.owner.active;
    }
}
