package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;

/**
 * MMKV callback handler. On a CRC or file length failure it runs RescueUtils.initialize and asks
 * MMKV to recover the file rather than discard it.
 */
public final class MmkvRecoveryHandler implements MMKVHandler {

    /**
     * Cast to Context in the MMKV callbacks and to AnimationState in traverse, so it must be an
     * instance of the type the called method expects.
     */
    public final Object context;

    public MmkvRecoveryHandler(Object context) {
        this.context = context;
    }

    @Override
    public void mmkvLog(MMKVLogLevel mmkvLogLevel, String file, int line, String function, String message) {
        if (mmkvLogLevel != MMKVLogLevel.LevelError) {
            MMKVLogLevel debugLevel = MMKVLogLevel.LevelDebug;
        }
    }

    @Override
    public boolean wantLogRedirecting() {
        // False leaves MMKV's logging to MMKV itself instead of routing it through mmkvLog.
        return false;
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String path) {
        RescueUtils.initialize((Context)context);
        // OnErrorRecover makes MMKV keep whatever data it can read rather than dropping the file.
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String path) {
        RescueUtils.initialize((Context)context);
        return MMKVRecoverStrategic.OnErrorRecover;
    }




    /**
     * Adds to result every value reachable from state: ranges inside 1..maxValue, -1 for an empty
     * context, -2 for no context. calledStates marks call targets currently on the stack.
     */
    public void traverse(StateNode state, ReturnContext returnContext, RangeSet result, HashSet visited, BitSet calledStates) {
        AnimationState graph = (AnimationState)this.context;
        int maxValue = graph.maxValue;
        // Each (state, returnContext) pair is expanded once, which also ends cycles of epsilon and
        // forward edges.
        boolean added = visited.add(new LookupConfig(state, 0, returnContext));
        if (!added) {
            return;
        }
        // Sentinel values: -2 when there is no context, -1 when the context is empty.
        if ((state == null) && (returnContext == null)) {
            result.add(-2);
            return;
        }
        if ((state == null) && returnContext.isEmpty()) {
            result.add(-1);
            return;
        }
        if (state instanceof FixedTypeProvider) {
            if (returnContext == null) {
                result.add(-2);
                return;
            } else if (returnContext.isEmpty()) {
                result.add(-1);
                return;
            } else if (returnContext != ReturnContext.EMPTY) {
                // This state's mark is lifted while following its return states and restored
                // afterwards, so the caller's stack marking is unchanged on return, even on an
                // exception.
                boolean wasCalled = calledStates.get(state.stateNumber);
                try {
                    calledStates.clear(state.stateNumber);
                    // Continue from every return state held by the context.
                    int index = 0;
                    while (index < returnContext.size()) {
                        int stateIndex = returnContext.returnStateAt(index);
                        StateNode next = (StateNode)graph.states.get(stateIndex);
                        ReturnContext parent = returnContext.parentAt(index);
                        this.traverse(next, parent, result, visited, calledStates);
                        index++;
                    }
                } finally {
                    if (wasCalled) {
                        calledStates.set(state.stateNumber);
                    }
                }
                return;
            }
        }
        int edgeCount = state.edges.size();
        int edgeIndex = 0;
        while (edgeIndex < edgeCount) {
            Edge edge = state.edgeAt(edgeIndex);
            Class edgeClass = edge.getClass();
            if (edgeClass == PassThroughPageState.class) {
                PassThroughPageState call = (PassThroughPageState) edge;
                // The target is entered only when unmarked, so clearing it in finally restores its
                // prior state.
                boolean active = calledStates.get(call.target.stateNumber);
                // Skip targets that are already being visited further up the stack.
                if (!active) {
                    // followState's id becomes the return state used once the target reaches a
                    // FixedTypeProvider state.
                    PropertyTextInstance nextContext = PropertyTextInstance.create(returnContext, call.followState.stateId);
                    try {
                        calledStates.set(((PassThroughPageState) edge).target.stateNumber);
                        this.traverse(edge.target, nextContext, result, visited, calledStates);
                    } finally {
                        calledStates.clear(call.target.stateNumber);
                    }
                }
            } else if (edge instanceof ForwardEdge) {
                // Forward and epsilon edges pass the context through unchanged.
                this.traverse(edge.target, returnContext, result, visited, calledStates);
            } else if (edge.isEpsilon()) {
                this.traverse(edge.target, returnContext, result, visited, calledStates);
            } else {
                Class otherClass = edge.getClass();
                if (otherClass == WildcardEdge.class) {
                    RangeSet everything = new RangeSet();
                    // Example: maxValue 5 adds 1..5.
                    everything.addRange(1, maxValue);
                    result.addAll(everything);
                } else {
                    RangeSet label = edge.label();
                    if (label != null) {
                        if (edge instanceof NegatedEdge) {
                            // Subtract the label from the full range 1..maxValue.
                            RangeSet full = new RangeSet();
                            full.addRange(1, maxValue);
                            if (full.isEmpty()) {
                                label = null;
                            } else if (label.isEmpty()) {
                                label = new RangeSet(full);
                            } else {
                                if (full.isEmpty()) {
                                    label = new RangeSet();
                                } else {
                                    // Merge walk that subtracts the label from 1..maxValue. Both
                                    // lists must be sorted and non-overlapping. Example: 1..10
                                    // minus {3..4, 7..7} gives {1..2, 5..6, 8..10}.
                                    RangeSet remaining = new RangeSet(full);
                                    ArrayList removed = label.ranges;
                                    if (!label.isEmpty()) {
                                        int keepIndex = 0;
                                        int removeIndex = 0;
                                        ArrayList kept;
                                        while (true) {
                                            kept = remaining.ranges;
                                            if ((keepIndex < kept.size()) && (removeIndex < removed.size())) {
                                                ValueRange keep = (ValueRange) kept.get(keepIndex);
                                                ValueRange cut = (ValueRange) removed.get(removeIndex);
                                                // A cut ending before this kept range is passed
                                                // over; one starting after it moves on to the next
                                                // kept range.
                                                if (cut.end >= keep.start) {
                                                    if (cut.start <= keep.end) {
                                                        ValueRange before = null;
                                                        if (cut.start > keep.start) {
                                                            before = new ValueRange(keep.start, cut.start - 1);
                                                        }
                                                        ValueRange after = null;
                                                        if (cut.end < keep.end) {
                                                            after = new ValueRange(cut.end + 1, keep.end);
                                                        }
                                                        if (before == null) {
                                                            if (after == null) {
                                                                // A kept range covered entirely by the cut is
                                                                // removed, and the same cut is tried on the next
                                                                // range.
                                                                kept.remove(keepIndex);
                                                            } else {
                                                                kept.set(keepIndex, after);
                                                                removeIndex += 1;
                                                            }
                                                        } else if (after == null) {
                                                            kept.set(keepIndex, before);
                                                            // Only the left part survives, and the cut may reach
                                                            // into the next kept range, so the cut is kept.
                                                            keepIndex += 1;
                                                        } else {
                                                            kept.set(keepIndex, before);
                                                            keepIndex += 1;
                                                            kept.add(keepIndex, after);
                                                            removeIndex += 1;
                                                        }
                                                    } else {
                                                        keepIndex += 1;
                                                    }
                                                } else {
                                                    removeIndex += 1;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                    label = remaining;
                                }
                            }
                        }
                        result.addAll(label);
                    }
                }
            }
            edgeIndex++;
        }
    }
}
