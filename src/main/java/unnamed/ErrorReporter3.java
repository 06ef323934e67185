package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Thrown where a `when` over a sealed type meets a value none of its branches covers. */
public final class ErrorReporter3 {
    private ErrorReporter3() {
    }

    public static void noMatchingBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
