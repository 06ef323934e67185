/*
 * Runs block under the owner's snapshot observer, scoped to a StateGate that is created once per
 * node and cached in its stateGate field, with StateGate.stateAction as the action.
 */
package unnamed;

public final class SnapshotObserving
{
    public static final void observeSnapshotReads(final ModifierNode node, final ReadBlock block) {
        final ModifierNode target;
        StateGate f;
        if ((f = (target = node).stateGate) == null) {
            f = new StateGate(target);
            target.stateGate = f;
        }
        NodeKindUtils.requireOwner(node).getSnapshotObserver().observer.observeReads(f, StateGate.stateAction, block);
    }
}
