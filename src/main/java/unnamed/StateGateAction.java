/*
 * Singleton Kotlin function that takes a StateGate and calls its host's onStateChanged only when
 * the gate is satisfied; otherwise it does nothing. It always returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StateGateAction extends Lambda implements Function1 {

    public static final StateGateAction INSTANCE;

    static {
        INSTANCE = new StateGateAction();
    }

    // Untyped entry point that forwards to the typed invoke.
    @Override
    public Object invoke(Object o) {
        // Any argument that is not a StateGate throws ClassCastException here.
        invoke((StateGate) o);
        return Unit.INSTANCE;
    }

    public StateGateAction() {
        // The arity of 1 matches Function1.
        super(1);
    }

    public final void invoke(StateGate stateGate) {
        if (stateGate.isSatisfied()) {
            stateGate.host.onStateChanged();
        }
    }
}
