/*
 * Provider whose invoke runs checkObservers on the scope and returns UnitResult.INSTANCE.
 */
package unnamed;

public final class ScrollObservationAction extends BaseLambda implements ResultProvider {
    final ScrollObservationScope scrollObservationScope;
    final ScrollObserverOwner owner;

    @Override
    public Object invoke() {
        checkObservers();
        return UnitResult.INSTANCE;
    }

    public ScrollObservationAction(ScrollObservationScope scrollObservationScope, ScrollObserverOwner owner) {
        super(0);
        this.scrollObservationScope = scrollObservationScope;
        this.owner = owner;
    }

    /**
     * Reads both values from the scope; a non-null first or second value ends the call with a
     * thrown exception before invoke can return.
     */
    public final void checkObservers() {
        ScrollObservationScope scopeRef = this.scrollObservationScope;
        ScrollRangeValue firstValue = scopeRef.first;
        ScrollRangeValue secondValue = scopeRef.second;

        if (firstValue != null) {
            throw null;
        }

        if (secondValue != null) {
            throw null;
        }
    }
}
