package app.parser.dfa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.atn.ATNConfigSet;
import org.antlr.v4.runtime.atn.StarLoopEntryState;
import org.antlr.v4.runtime.atn.DecisionState;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.VocabularyImpl;

/**
 * A DFA for a single decision. A precedence DFA keeps one start state per
 * precedence value in the transitions of its start state.
 */
public class Dfa {
    /** A set of all DFA states.  Use {@link Map} so we can get old state back.
     */
    public final Map<DfaState, DfaState> statesByKey = new HashMap<DfaState, DfaState>();
    /**
     * For a precedence DFA this is a fixed placeholder whose transitions index start states by
     * precedence. setPrecedenceState locks on it.
     */
    public volatile DfaState startState;
    public final int decision;

    /** From which ATN state did we create this DFA? */
    public final DecisionState atn;

    /** True if this DFA is for a precedence decision; otherwise,
     *  false. This is the backing field for {@link #isPrecedenceDfa()}.
     */
    private final boolean precedence;



    /**
     * It becomes a precedence DFA only when atn is a StarLoopEntryState whose isPrecedenceDecision flag is set. Otherwise
     * startState stays null until assigned.
     */
    public Dfa(DecisionState atn, int decision)
    {
        this.atn = atn;
        this.decision = decision;
        boolean precedenceDfa = false;
        if (atn instanceof StarLoopEntryState) {
            if(((StarLoopEntryState)atn).isPrecedenceDecision) {
                DfaState s0 = new DfaState(new ATNConfigSet());
                // The empty array grows on demand in setPrecedenceState.
                s0.transitions = new DfaState[0];
                s0.accept = false;
                s0.precedence = false;
                startState = s0;
                precedenceDfa = true;
            }
        }
        precedence = precedenceDfa;
    }

    /**
     * Get the start state for a specific precedence value.
     *
     * @param precedence The current precedence.
     * @return The start state corresponding to the specified precedence, or
     * {@code null} if no start state exists for the specified precedence.
     *
     * @throws IllegalStateException if this is not a precedence DFA.
     * @see #isPrecedenceDfa()
     */
    public final DfaState getPrecedenceState(int precedence) {

        if (!isPrecedenceDfa()) {
            throw new IllegalStateException("Only precedence DFAs may contain a precedence start state.");
        }

        // s0.transitions contains start states for decisions 0..current precedence
        if (precedence < 0 || precedence >= startState.transitions.length) {
            return null;
        }

        return startState.transitions[precedence];
    }

    /**
     * @return a list of all DFA states, sorted by state number.
     */
    public List<DfaState> getStates() {


        // This is a sorted copy. The precedence start state appears only if it was put into
        // statesByKey.
        List<DfaState> result = new ArrayList<DfaState>(statesByKey.keySet());
        Collections.sort(result, new Comparator<DfaState>() {
            @Override
            public int compare(DfaState o1, DfaState o2) {
                return o1.stateNumber - o2.stateNumber;
            }
        });
        return result;
    }

    /**
     * Gets whether this DFA is a precedence DFA. Precedence DFAs use a special
     * start state {@link #startState} which is not stored in {@link #statesByKey}. The
     * {@link DfaState#transitions} array for this start state contains outgoing edges
     * supplying individual start states corresponding to specific precedence
     * values.
     *
     * @return {@code true} if this is a precedence DFA; otherwise,
     * {@code false}.
     */
    public final boolean isPrecedenceDfa() {
        return precedence;
    }

    /**
     * Sets the start state for a specific precedence value.
     *
     * @param precedence The current precedence.
     * @param startState The start state corresponding to the specified
     *                   precedence.
     * @throws IllegalStateException if this is not a precedence DFA.
     * @see #isPrecedenceDfa()
     */
    public final void setPrecedenceState(int precedence, DfaState startState) {
        if (!isPrecedenceDfa()) {
            throw new IllegalStateException("Only precedence DFAs may contain a precedence start state.");
        }

        // Negative precedence values are ignored without error.
        if (precedence < 0) {
            return;
        }
        synchronized (this.startState) {
            // Example: setting precedence 5 when the length is 2 grows the array to 6, leaving
            // indices 2 to 4 null.
            if (precedence >= this.startState.transitions.length) {
                this.startState.transitions = Arrays.copyOf(this.startState.transitions, precedence + 1);
            }
            this.startState.transitions[precedence] = startState;
        }
    }
    /**
     * Dumps the transitions of this DFA using the given vocabulary.
     */

    public String dump(Vocabulary vocabulary) {
        // With a start state but no printable edges, the printer returns null, so this result can
        // be "" or null.
        if (startState == null) {
            return "";
        }


        DfaPrinter printer = new DfaPrinter(this, vocabulary);
        return printer.toString();
    }

    @Override
    public String toString() {
        return dump(VocabularyImpl.EMPTY_VOCABULARY);
    }
}
