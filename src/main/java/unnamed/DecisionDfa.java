/*
 * Holds the DFA state map for one decision, rooted at an ATN start state. When that start state is
 * a ready PlayerConfigHolder, it also holds a precedence start node whose children array stores
 * one start state per precedence value. setPrecedenceStartState fills that array while holding a
 * lock on the node, and grows the array when needed. toString prints the DFA through DfaPrinter
 * with an empty vocabulary.
 */
package unnamed;


import app.parser.dfa.DfaPrinter;
import java.util.Arrays;
import java.util.HashMap;

public final class DecisionDfa {
    public final BaseConfig atnStartState;
    public final int decision;
    public final HashMap states = new HashMap();
    public volatile TreeNode2 precedenceStartState;
    public final boolean precedenceDfa;
    public DecisionDfa(BaseConfig atnStartState, int decision) {
        this.atnStartState = atnStartState;
        this.decision=decision;
        boolean precedenceDfa = false;
        // Only a ready PlayerConfigHolder makes this a precedence DFA. Otherwise
        // precedenceStartState stays null, and toString returns an empty string.
        if (atnStartState instanceof PlayerConfigHolder && ((PlayerConfigHolder) atnStartState).ready) {
            precedenceDfa = true;
            TreeNode2 precedenceState = new TreeNode2(new DefaultKey());
            precedenceState.children = new TreeNode2[0];
            precedenceState.hasSlots = false;
            precedenceState.flagged = false;
            this.precedenceStartState = precedenceState;
        }

        this.precedenceDfa = precedenceDfa;
    }
    public final void setPrecedenceStartState(int precedence, TreeNode2 startState) {
        if (this.precedenceDfa) {
            if (precedence >= 0) {
                // A negative precedence is ignored without any report, so no slot is written for
                // it.
                synchronized(this.precedenceStartState) {
                    // 数组按需扩容到能容纳该优先级
                    if (precedence >= ((TreeNode2)this.precedenceStartState).children.length) {
                        TreeNode2 treeNode2 = this.precedenceStartState;
                        TreeNode2[] tmpArray = ((TreeNode2)this.precedenceStartState).children;
                        // The array grows to exactly precedence + 1. For example, length 0 with
                        // precedence 2 gives length 3, and slots 0 and 1 stay null.
                        treeNode2.children = Arrays.copyOf(tmpArray, precedence + 1);
                    }

                    ((TreeNode2)this.precedenceStartState).children[precedence] = startState;
                }

            }
        } else {
            ErrorReporter.report("Only precedence DFAs may contain a precedence start state.");
        }
    }

    @Override
    public final String toString(){
        TokenVocabulary tokenVocabulary = TokenVocabulary.EMPTY;


        if(precedenceStartState!=null){
           return new DfaPrinter(this,tokenVocabulary).toString();
        }

        return "";
    }
}
