/*
 * Serves two separate roles that share the one context field. As an MMKV handler, it reacts to a
 * failed CRC check or a bad file length by running RescueUtils.initialize on that field as a
 * Context and asking MMKV to recover. Its traverse method treats the same field as an ANTLR ATN
 * and walks it depth-first from a state, adding to an IntervalSet each token type that can be
 * matched next, or -1 or -2 where a rule ends with an empty or absent context. The recursion
 * shares its visited set and calledStates bits across all calls.
 */
package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import org.antlr.v4.runtime.atn.ATN;
import org.antlr.v4.runtime.atn.ATNConfig;
import org.antlr.v4.runtime.atn.ATNState;
import org.antlr.v4.runtime.atn.AbstractPredicateTransition;
import org.antlr.v4.runtime.atn.NotSetTransition;
import org.antlr.v4.runtime.atn.PredictionContext;
import org.antlr.v4.runtime.atn.RuleStopState;
import org.antlr.v4.runtime.atn.RuleTransition;
import org.antlr.v4.runtime.atn.SingletonPredictionContext;
import org.antlr.v4.runtime.atn.Transition;
import org.antlr.v4.runtime.atn.WildcardTransition;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.misc.IntervalSet;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;

public final class MmkvRecoveryHandler implements MMKVHandler {

    /**
     * Cast to Context in the MMKV callbacks and to ATN in traverse, so it must be an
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
        // Returning false declines to have MMKV's log messages redirected to mmkvLog.
        return false;
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String path) {
        // The cast fails unless the held object is a Context; OnErrorRecover asks MMKV to recover
        // as much of the data as it can rather than discard it.
        RescueUtils.initialize((Context)context);
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String path) {
        // Handled the same way as a CRC failure: the rescue setup runs first, then recovery is
        // requested.
        RescueUtils.initialize((Context)context);
        return MMKVRecoverStrategic.OnErrorRecover;
    }




    /**
     * Collects into result the token types labelling the first consuming edges reachable from
     * state through epsilon, predicate and rule-call edges, following returnContext when a rule
     * ends. visited and calledStates are mutated across the whole recursion, and result only
     * grows.
     */
    public void traverse(ATNState state, PredictionContext returnContext, IntervalSet result, HashSet visited, BitSet calledStates) {
        ATN graph = (ATN) this.context;
        int maxValue = graph.maxTokenType;
        // A state and context pair already seen ends this branch at once, as judged by ATNConfig
        // equality, which also keeps loops of epsilon edges from recursing forever.
        boolean added = visited.add(new ATNConfig(state, 0, returnContext));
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
        // At a rule's end the walk continues in the callers recorded by returnContext rather than
        // along the state's own edges.
        if (state instanceof RuleStopState) {
            if (returnContext == null) {
                result.add(-2);
                return;
            } else if (returnContext.isEmpty()) {
                result.add(-1);
                return;
            } else if (returnContext != PredictionContext.EMPTY) {
                // The mark of this rule's start state is lifted while following its return states
                // and restored afterwards, so the caller's stack marking is unchanged on return,
                // even on an exception.
                int startNumber = graph.ruleToStartState[state.ruleIndex].stateNumber;
                boolean wasCalled = calledStates.get(startNumber);
                try {
                    calledStates.clear(startNumber);
                    // Continue from every return state held by the context.
                    int index = 0;
                    while (index < returnContext.size()) {
                        int stateIndex = returnContext.getReturnState(index);
                        ATNState next = graph.states.get(stateIndex);
                        PredictionContext parent = returnContext.getParent(index);
                        // Each return state is walked with the parent context stored at the same
                        // index, which pops one rule level off the stack.
                        this.traverse(next, parent, result, visited, calledStates);
                        index++;
                    }
                } finally {
                    if (wasCalled) {
                        calledStates.set(startNumber);
                    }
                }
                return;
            }
        }
        // States not handled above are expanded through each outgoing edge in order.
        int edgeCount = state.getNumberOfTransitions();
        int edgeIndex = 0;
        while (edgeIndex < edgeCount) {
            Transition edge = state.transition(edgeIndex);
            Class edgeClass = edge.getClass();
            // The exact-class test matches only RuleTransition itself, not subclasses; a match
            // pushes followState onto the context and enters the called rule's start state.
            if (edgeClass == RuleTransition.class) {
                RuleTransition call = (RuleTransition) edge;
                // calledStates is indexed by rule start state numbers, the same numbering used at
                // the rule-end branch, which is what stops a left-recursive rule from being
                // entered forever.
                boolean active = calledStates.get(call.target.stateNumber);
                // Skip targets that are already being visited further up the stack.
                if (!active) {
                    // followState's id becomes the return state used once the target reaches a
                    // RuleStopState.
                    SingletonPredictionContext nextContext = SingletonPredictionContext.create(returnContext, call.followState.stateNumber);
                    try {
                        // The bit is set before the recursive call and cleared in finally, so it
                        // marks the rule only while its body is being walked.
                        calledStates.set(((RuleTransition) edge).target.stateNumber);
                        this.traverse(edge.target, nextContext, result, visited, calledStates);
                    } finally {
                        calledStates.clear(call.target.stateNumber);
                    }
                }
            } else if (edge instanceof AbstractPredicateTransition) {
                // Predicates are not evaluated; tokens behind a predicate are included whatever it
                // would evaluate to.
                this.traverse(edge.target, returnContext, result, visited, calledStates);
            } else if (edge.isEpsilon()) {
                // Any other epsilon edge consumes no token, so the walk moves to its target with
                // the context unchanged.
                this.traverse(edge.target, returnContext, result, visited, calledStates);
            } else {
                Class otherClass = edge.getClass();
                // A wildcard matches every token type, so with a maxTokenType of 5 this adds 1..5.
                if (otherClass == WildcardTransition.class) {
                    IntervalSet everything = new IntervalSet();
                    everything.add(1, maxValue);
                    result.addAll(everything);
                } else {
                    IntervalSet label = edge.label();
                    // An edge without a label adds nothing.
                    if (label != null) {
                        if (edge instanceof NotSetTransition) {
                            // Subtract the label from the full range 1..maxValue.
                            IntervalSet full = new IntervalSet();
                            full.add(1, maxValue);
                            // full is empty only when maxValue is below 1, and then label becomes
                            // null.
                            if (full.isNil()) {
                                label = null;
                            } else if (label.isNil()) {
                                label = new IntervalSet(full);
                            } else {
                                if (full.isNil()) {
                                    label = new IntervalSet();
                                } else {
                                    // The copy is what gets cut; label's own intervals are only
                                    // read.
                                    IntervalSet remaining = new IntervalSet(full);
                                    // removed and the kept list are sorted lists of disjoint
                                    // intervals, walked together like a merge.
                                    List removed = label.getIntervals();
                                    if (!label.isNil()) {
                                        int keepIndex = 0;
                                        int removeIndex = 0;
                                        List kept;
                                        // Example with maxValue 10 and label {3..4, 7}: keep 1..10
                                        // against cut 3..4 splits into 1..2 and 5..10; then 5..10
                                        // against cut 7..7 splits into 5..6 and 8..10, both
                                        // indexes pass their list ends and the loop stops with
                                        // {1..2, 5..6, 8..10}.
                                        while (true) {
                                            // kept is the list backing remaining in ANTLR's
                                            // IntervalSet, so each set, add and remove below edits
                                            // remaining in place.
                                            kept = remaining.getIntervals();
                                            if ((keepIndex < kept.size()) && (removeIndex < removed.size())) {
                                                Interval keep = (Interval) kept.get(keepIndex);
                                                Interval cut = (Interval) removed.get(removeIndex);
                                                // A cut ending before keep starts lies wholly to its
                                                // left, so the next cut is taken; a cut starting
                                                // after keep ends lies wholly to its right, so the
                                                // next kept interval is taken.
                                                if (cut.b >= keep.a) {
                                                    if (cut.a <= keep.b) {
                                                        Interval before = null;
                                                        // before and after are the parts of keep left and
                                                        // right of the cut; each is null when the cut
                                                        // reaches that edge.
                                                        if (cut.a > keep.a) {
                                                            before = new Interval(keep.a, cut.a - 1);
                                                        }
                                                        Interval after = null;
                                                        if (cut.b < keep.b) {
                                                            after = new Interval(cut.b + 1, keep.b);
                                                        }
                                                        // With only a left part left, the cut may run on
                                                        // into later kept intervals, so keepIndex advances
                                                        // and the cut stays; with a right part left, the
                                                        // next cut may still hit it, so removeIndex
                                                        // advances. If nothing is left the slot is removed
                                                        // and both indexes stay.
                                                        if (before == null) {
                                                            if (after == null) {
                                                                kept.remove(keepIndex);
                                                            } else {
                                                                kept.set(keepIndex, after);
                                                                removeIndex += 1;
                                                            }
                                                        } else if (after == null) {
                                                            kept.set(keepIndex, before);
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
                        // Adds the edge's label, or for a NotSetTransition its complement, to the
                        // result.
                        result.addAll(label);
                    }
                }
            }
            edgeIndex++;
        }
    }
}
