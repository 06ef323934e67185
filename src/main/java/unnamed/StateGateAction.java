package unnamed;

public final class StateGateAction extends LambdaBase implements UnaryFunction {

    public static final StateGateAction INSTANCE;

    static {
        INSTANCE = new StateGateAction();
    }

    // Untyped entry point that forwards to the typed invoke.
    @Override
    public Object invoke(Object o) {
        invoke((StateGate) o);
        return UnitValue.INSTANCE;
    }

    public StateGateAction() {
        super(1);
    }

    public final void invoke(StateGate stateGate) {
        if (stateGate.isSatisfied()) {
            stateGate.host.onStateChanged();
        }
    }
}
