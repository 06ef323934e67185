/*
 * Minimal JUnit Test whose run records nothing into the result, yet reports one test case.
 */
package unnamed;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestResult;

public final class AssertionTest extends Assert implements Test {
    @Override
    public void run(TestResult result) {
    }

    @Override
    public int countTestCases() {
        return 1;
    }
}
