package unnamed;

import junit.framework.Test;

import org.junit.internal.runners.JUnit38ClassRunner;

/**
 * Adds nothing to JUnit38ClassRunner; all behaviour comes from the wrapped test.
 */
public final class TestSuiteWrapper extends JUnit38ClassRunner {
    public TestSuiteWrapper(Test test) {
        super(test);
    }
}
