package unnamed;

import junit.framework.Test;

/**
 * Adds nothing to DelegatingTest; all behaviour comes from the wrapped test.
 */
public final class TestSuiteWrapper extends DelegatingTest {
    public TestSuiteWrapper(Test test) {
        super(test);
    }
}
