/*
 * JUnit statement that runs a wrapped statement and afterwards clears the thread's interrupt flag,
 * even when the statement throws.
 */
package unnamed;

import org.junit.runners.model.Statement;

public final class InterruptSafeTask extends Statement {

    public final Statement delegate;

    public InterruptSafeTask(Statement delegate) {
        this.delegate = delegate;
    }

    @Override
    public void evaluate() throws Throwable {
        try {
            delegate.evaluate();
        } finally {
            Thread.interrupted();
        }
    }
}
