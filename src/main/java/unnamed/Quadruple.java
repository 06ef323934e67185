/*
 * Immutable holder of four nullable PrimaryItem values, with field-by-field equality and a
 * 31-based combined hash.
 */
package unnamed;

public final class Quadruple {
    public final PrimaryItem first;
    public final PrimaryItem second;
    public final PrimaryItem third;
    public final PrimaryItem fourth;

    /**
     * All four fields are null; such instances equal each other and hash to 0.
     */
    public Quadruple() {
        this(null, null, null, null);
    }

    public Quadruple(PrimaryItem first, PrimaryItem second, PrimaryItem third, PrimaryItem fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || !(o instanceof Quadruple)) return false;

        Quadruple other = (Quadruple) o;
        PrimaryItem mine = this.first;
        PrimaryItem theirs = other.first;
        // Intrinsics.areEqual is null-safe: two nulls match, otherwise the left value's equals
        // decides; the first mismatching field ends the comparison.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(mine, theirs)) {
            return false;
        } else {
            mine = second;
            theirs = ((Quadruple) o).second;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(mine, theirs)) {
                return false;
            } else {
                mine = third;
                theirs = ((Quadruple) o).third;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(mine, theirs)) {
                    return false;
                } else {
                    mine = fourth;
                    theirs = ((Quadruple) o).fourth;
                    return kotlin.jvm.internal.Intrinsics.areEqual(mine, theirs);
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Computes ((h1 × 31 + h2) × 31 + h3) × 31 + h4 with 0 for null fields; hashes 1, 2, 3 and
        // 4 give 31810, and int overflow wraps silently.
        PrimaryItem item = first;
        int last = 0;
        int result;
        if (item != null) {
            result = item.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        item = second;
        int part;
        if (item != null) {
            part = item.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        item = third;
        if (item != null) {
            part = item.hashCode();
        } else {
            part = 0;
        }

        // The same step as above, written in two statements: (result + part) × 31.
        part += result;
        result = part * 31;
        item = fourth;
        if (item != null) {
            last = item.hashCode();
        }

        return last + result;
    }
}
