/*
 * Holds one DFA state: its ATN configuration set, number, accept flag, prediction and transitions
 * indexed by slot. Equality and hashing use only configSet, so Dfa.statesByKey finds an existing
 * state for the same configurations and reuses it.
 */
package app.parser.dfa;

import org.antlr.v4.runtime.misc.MurmurHash;

import java.util.Arrays;

import org.antlr.v4.runtime.atn.LexerActionExecutor;
import org.antlr.v4.runtime.atn.ATNConfigSet;
import org.antlr.v4.runtime.atn.SemanticContext;

/**
 * A DFA state represents a set of possible ATN configurations.
 */
public class DfaState {
    public LexerActionExecutor context;
    /**
     * -1 marks a state that has not been numbered yet.
     */
    public int stateNumber = -1;
    public ATNConfigSet configSet = new ATNConfigSet();
    public int prediction;
    public boolean accept = false;
    /**
     * DfaPrinter reads a null array as no edges and skips null slots.
     */
    public DfaState[] transitions;
    public boolean precedence;
    public Edge[] predicates;

    public DfaState() { }



    public DfaState(ATNConfigSet configSet) {
        this.configSet = configSet;
    }

    @Override
    public boolean equals(Object o) {
        // compare set of ATN configurations in this set with other
        if (this == o) return true;
        if (!(o instanceof DfaState)) return false;
        DfaState other = (DfaState)o;
        // TODO: what to do when configSet is null?
        return configSet.equals(other.configSet);
    }

    @Override
    public int hashCode() {
        // Hashes only configSet, matching equals; changing configSet after the state is stored as
        // a map key changes its hash, so lookups would miss it.
        int hash = MurmurHash.initialize(7);
        hash = MurmurHash.update(hash, configSet.hashCode());
        hash = MurmurHash.finish(hash, 1);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // Prints number:configs, then =>predicates or =>prediction for accepting states.
        buf.append(stateNumber).append(":").append(configSet);
        if ( accept ) {
            buf.append("=>");
            if ( predicates!=null )
                buf.append(Arrays.toString(predicates));
            else
                buf.append(prediction);
        }
        return buf.toString();
    }
    /** Map a predicate to a predicted alternative. */
    public static class Edge {
        /**
         * label is the alternative chosen when the target predicate holds.
         */
        public int label;
        public SemanticContext target;
        public Edge(SemanticContext target, int label) {
            this.label = label;
            this.target = target;
        }
        @Override
        public String toString() {
            return "(" + target + ", " + label + ")";
        }
    }
}
