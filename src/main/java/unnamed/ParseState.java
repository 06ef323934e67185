/*
 * Mutable holder of parse results. Its int slots start at -1, its strings at empty (ext at null)
 * and tags at an empty set. A static helper accumulates a match score.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class ParseState {
    public final int initialK;
    public int x;
    public int y;
    public int stateK;
    public int stateL;
    public int stateM;
    public int stateN;
    public float scale;
    public int stateP;
    public boolean flagQ;
    public String text;
    public String hint;
    public Set<String> tags;
    public String label;
    public String ext;
    public boolean flagG;
    public boolean flagI;

    public ParseState() {
        this.text = "";
        this.hint = "";
        // Collections.emptySet is immutable, so tags must be replaced, not added to.
        this.tags = Collections.emptySet();
        this.label = "";
        this.ext = null;
        this.flagG = false;
        this.flagI = false;
        this.initialK = -1;
        this.stateK = -1;
        this.stateL = -1;
        this.stateM = -1;
        this.stateN = -1;
        this.stateP = -1;
        this.flagQ = false;
    }

    /**
     * Leaves the score unchanged when target is empty or the score is already -1. Otherwise it
     * adds increment on an exact match and returns -1 on a mismatch, which then sticks through
     * chained calls. For example, score 3 and increment 2 give 5 for "a" against "a", and -1 for
     * "a" against "b".
     */
    public static int matchIndex(int score, int increment, String target, String actual) {
        if (target.isEmpty() || score == -1) {
            return score;
        }
        return target.equals(actual) ? score + increment : -1;
    }
}
