/*
 * One equation of a linear constraint solver, read as pivot = constant + sum of coefficient ×
 * variable, with its terms held in a pluggable RowStorage. Error helpers add ±1 terms and move the
 * sign of an integer into the terms. setPivotVariable solves the row for a chosen variable.
 * updateFromVariable and updateFromRow substitute known values or other rows, marking the row done
 * and flagging the system when its terms run out. getPivotCandidate picks the most negative slack
 * or error term.
 */
package unnamed;

import java.util.ArrayList;

public class LinearRow implements SolverSystem.Row {
    /**
     * Holds the row's terms; the no-argument constructor leaves it null until a subclass or caller
     * assigns it.
     */
    public RowStorage storage;

    public interface RowStorage {
        boolean containsVariable(SolverVariable solverVariable);

        SolverVariable getVariable(int i);

        void reset();

        void clear();

        float addRowToRow(LinearRow linearRow, boolean update);

        float getVariableCoefficient(SolverVariable solverVariable);

        int size();

        void addVariable(SolverVariable solverVariable, float value, boolean update);

        float getCoefficient(int i);

        float removeVariable(SolverVariable solverVariable, boolean update);

        void divideAll(float divisor);

        void addToVariable(SolverVariable solverVariable, float value);
    }

    /**
     * Set once substitution leaves no terms, and also raises the system's rowsUpdated flag.
     */
    public boolean done;

    /**
     * The variable this row is solved for, or null before pivoting.
     */
    public SolverVariable pivotVariable;

    public float constant;

    public LinearRow() {
        this.pivotVariable = null;
        this.constant = 0;
        this.variables = new ArrayList<SolverVariable>();
        this.done = false;
    }

    public LinearRow(SolverCache cache) {
        this();
        this.storage = new LinkedRowStorage(this, cache);
    }

    public final ArrayList<SolverVariable> variables;

    @Override
    public SolverVariable findPivot(boolean[] excluded) {
        return getPivotCandidate(excluded, null);
    }


    /**
     * Calls createErrorVariable twice with the same argument, giving the first result coefficient
     * +1 and the second -1.
     */
    public final void addSingleError(SolverSystem solverSystem, int i) {
        this.storage.addToVariable(solverSystem.createErrorVariable(i), 1.0f);
        this.storage.addToVariable(solverSystem.createErrorVariable(i), -1.0f);
    }

    /**
     * When i is nonzero the constant becomes |i|; when i is zero the constant is left unchanged.
     * The terms are -a + b + c, or the negation a - b - c when i is negative. Example: i = -5
     * gives constant 5 with terms a - b - c.
     */
    public final void addPositiveError(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        int i2 = 0;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                i2 = 1;
            }
            this.constant = i;
        }
        if (i2 == 0) {
            this.storage.addToVariable(solverVariable, -1.0f);
            this.storage.addToVariable(solverVariable2, 1.0f);
            this.storage.addToVariable(solverVariable3, 1.0f);
            return;
        }
        this.storage.addToVariable(solverVariable, 1.0f);
        this.storage.addToVariable(solverVariable2, -1.0f);
        this.storage.addToVariable(solverVariable3, -1.0f);
    }

    /**
     * Same as addPositiveError except that the third term has the opposite sign: -a + b - c, or a
     * - b + c for a negative i.
     */
    public final void addNegativeError(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        int i2 = 0;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                i2 = 1;
            }
            this.constant = i;
        }
        if (i2 == 0) {
            this.storage.addToVariable(solverVariable, -1.0f);
            this.storage.addToVariable(solverVariable2, 1.0f);
            this.storage.addToVariable(solverVariable3, -1.0f);
            return;
        }
        this.storage.addToVariable(solverVariable, 1.0f);
        this.storage.addToVariable(solverVariable2, -1.0f);
        this.storage.addToVariable(solverVariable3, 1.0f);
    }

    public boolean isEmpty() {
        // Empty needs all three: no pivot, a zero constant and no stored terms.
        return (this.pivotVariable == null && this.constant == 0.0f && this.storage.size() == 0);
    }

    /**
     * Keeps only negative coefficients on slack or error variables that are neither flagged in
     * excluded (indexed by variable id) nor equal to exclude, and returns the most negative one,
     * or null. Example: -1 on a slack, -3 on an error and -2 on another type give the error
     * variable. The strict comparison keeps the first of equal values.
     */
    public final SolverVariable getPivotCandidate(boolean[] excluded, SolverVariable exclude) {
        RowStorage rowStorage = this.storage;
        int size = rowStorage.size();
        float n = 0.0f;
        SolverVariable solverVariable = null;
        for (int i = 0; i < size; i++) {
            float coefficient = rowStorage.getCoefficient(i);
            if (coefficient < 0.0f) {
                SolverVariable variable = rowStorage.getVariable(i);
                if ((excluded == null || !excluded[variable.id]) && variable != exclude) {
                    SolverVariable.Type type = variable.type;
                    if ((type == SolverVariable.Type.SLACK || type == SolverVariable.Type.ERROR) && coefficient < n) {
                        n = coefficient;
                        solverVariable = variable;
                    }
                }
            }
        }
        return solverVariable;
    }

    public final void setPivotVariable(SolverVariable solverVariable) {
        // The old pivot goes back into the terms with coefficient -1, and its rowIndex is set to
        // -1 before the new variable takes its place.
        if (this.pivotVariable != null) {
            this.storage.addToVariable(this.pivotVariable, -1.0f);
            this.pivotVariable.rowIndex = -1;
            this.pivotVariable = null;
        }
        // Removing v with coefficient c leaves 0 = constant + c·v + rest, so v = constant/(-c) +
        // rest/(-c), which makes the divisor -c.
        float removeVariable = this.storage.removeVariable(solverVariable, true) * -1.0f;
        this.pivotVariable = solverVariable;
        // Example: c = -2 gives divisor 2, which halves the constant and every coefficient; c = -1
        // needs no division.
        if (removeVariable != 1.0f) {
            this.constant /= removeVariable;
            this.storage.divideAll(removeVariable);
        }
    }

    public final void updateFromVariable(SolverSystem solverSystem, SolverVariable solverVariable, boolean update) {
        // Only variables flagged restricted are substituted; other variables are left in the row.
        if (solverVariable.restricted) {
            // The term's contribution is folded into the constant before the term is removed, e.g.
            // coefficient 2 times value 3 adds 6.
            this.constant += this.storage.getVariableCoefficient(solverVariable) * solverVariable.value;
            this.storage.removeVariable(solverVariable, update);
            if (update) {
                solverVariable.addToRow(this);
            }
            // Unlike updateFromRow, this does not require a pivot before marking the row done.
            if (this.storage.size() == 0) {
                this.done = true;
                solverSystem.rowsUpdated = true;
            }
        }
    }

    public void updateFromRow(SolverSystem solverSystem, LinearRow linearRow, boolean update) {
        // addRowToRow merges the other row's terms into this one and returns a factor; the other
        // row's constant, scaled by that factor, joins this constant.
        this.constant += this.storage.addRowToRow(linearRow, update) * linearRow.constant;
        if (update) {
            // With update set, the other row is expected to have a pivot, since its pivotVariable
            // is dereferenced.
            linearRow.pivotVariable.addToRow(this);
        }
        if (this.pivotVariable != null && this.storage.size() == 0) {
            this.done = true;
            solverSystem.rowsUpdated = true;
        }
    }

    @Override
    public String toString() {
        // Renders "pivot = constant ± terms", using "0" for a missing pivot. Zero and null terms
        // are skipped, a coefficient of 1 is not written, and "0.0" is added when nothing follows.
        // Example: pivot x, constant 2 and terms -1·a, 3·b give "x = 2.0 - a + 3.0 b".
        String str = this.pivotVariable == null ? "0" : "" + this.pivotVariable;
        String concat = str.concat(" = ");
        boolean hasTerm = false;
        if (this.constant != 0.0f) {
            concat = StringBuilders.newBuilder(concat).append(this.constant).toString();
            hasTerm = true;
        }
        RowStorage rowStorage = this.storage;
        int size = rowStorage.size();
        int i = 0;
        while (i < size) {
            SolverVariable variable = rowStorage.getVariable(i);
            if (variable != null) {
                float coefficient = rowStorage.getCoefficient(i);
                if (coefficient != 0.0f) {
                    String toString = variable.toString();
                    // The first written term gets a bare "- " prefix when negative and no leading
                    // plus.
                    if (!hasTerm) {
                        if (coefficient < 0.0f) {
                            concat = concat.concat("- ");
                            coefficient *= -1.0f;
                        }
                    } else if (coefficient > 0.0f) {
                        concat = concat.concat(" + ");
                    } else {
                        concat = concat.concat(" - ");
                        coefficient *= -1.0f;
                    }
                    if (coefficient == 1.0f) {
                        concat = concat.concat(toString);
                    } else {
                        concat = concat + coefficient + " " + toString;
                    }
                    hasTerm = true;
                }
            }
            i++;
        }
        if (!hasTerm) {
            return concat.concat("0.0");
        }
        return concat;
    }

   /** Moved from ByteVector (no callers there): adds a row to a vector used as an object pool. */
   public static void addObject(ByteVector pool, LinearRow object) {
      // When the pool's array is full the row is not stored; length counts the filled slots.
      int i = pool.length;
      Object[] objectArray = (Object[]) pool.data;
      if (i < objectArray.length) {
         objectArray[i] = object;
         i++;
         pool.length = i;
      }
   }
}
