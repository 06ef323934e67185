/*
 * Renders a Dfa as text, one line per edge in the form from-label->to, walking the states of
 * Dfa.getStates in state-number order. Only states held in statesByKey are visited.
 */
package app.parser.dfa;

import java.util.Arrays;

import org.antlr.v4.runtime.Vocabulary;

/**
 * A dfa walker that knows how to dump them to serialized strings.
 */
public class DfaPrinter {
    private final Dfa dfa;
    private final Vocabulary vocabulary;
    public DfaPrinter(Dfa dfa, Vocabulary vocabulary) {
        this.dfa = dfa;
        this.vocabulary = vocabulary;
    }

    protected String tokenName(int t) {

        // Transition slot t is shown as token type t-1, so slot 0 prints the vocabulary's name for
        // -1.
        return vocabulary.getDisplayName(t-1);
    }

    protected String stateToString(DfaState dfaState) {
        // An accepting state 3 predicting alternative 2 prints :s3=>2, or its predicate list when
        // predicates is set; a precedence state gets a trailing caret.
        String buf = (dfaState.accept ? ":" : "") + "s" + dfaState.stateNumber +
                (dfaState.precedence ? "^" : "");
        if ( dfaState.accept ) {
            if ( dfaState.predicates!=null ) {
                return buf + "=>" + Arrays.toString(dfaState.predicates);
            }
            else {
                return buf + "=>" + dfaState.prediction;
            }
        }
        return buf;
    }

    @Override
    public String toString() {
        if ( dfa.startState ==null ) return null;

        StringBuilder buf = new StringBuilder();
        for (DfaState dfaState : dfa.getStates()) {
            int n = 0;
            if ( dfaState.transitions!=null ) n = dfaState.transitions.length;
            for (int i=0; i<n; i++) {
                DfaState target = dfaState.transitions[i];
                // Empty slots and targets numbered Integer.MAX_VALUE are left out.
                if ( target==null || target.stateNumber == Integer.MAX_VALUE ) continue;

                buf.append(stateToString(dfaState));
                String label = tokenName(i);
                buf.append("-");
                buf.append(label);
                buf.append("->");
                buf.append(stateToString(target));
                buf.append('\n');
            }
        }

        String output = buf.toString();


        // Returns null, not "", when no edge was printed.
        return output.length()==0 ? null : output;
    }
}
