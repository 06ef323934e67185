/*
 * A JUnit Statement that first invokes each wrapped method on the target with no arguments, in
 * list order, and then evaluates the wrapped statement.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import org.junit.runners.model.Statement;

public final class CompositeCloseable extends Statement {
    public final Statement delegate;
    public final List<TestMethodWrapper> invokers;
    public final Object target;

    public CompositeCloseable(Statement statement, List<TestMethodWrapper> list, Object obj) {
        this.delegate = statement;
        this.invokers = list;
        this.target = obj;
    }

    @Override
    public final void evaluate() throws Throwable {
        Iterator<TestMethodWrapper> it = this.invokers.iterator();
        while (it.hasNext()) {
            // An exception from any invoker ends the loop and propagates, so the delegate
            // statement is not evaluated.
            it.next().invokeExplosively(this.target, new Object[0]);
        }
        this.delegate.evaluate();
    }
}
