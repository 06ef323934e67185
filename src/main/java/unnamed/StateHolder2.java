package unnamed;

public final class StateHolder2 {
    /**
     * Final, so this holder always refers to the same StateValue instance.
     */
    public final StateValue state = new StateValue();
}
