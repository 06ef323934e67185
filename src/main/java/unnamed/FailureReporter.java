/*
 * Reports test events for one description to the listeners of a TestListenerGroup. For assumption
 * failures and suite completion it calls each listener in turn. Listeners that return normally go
 * in one list, and any exception a listener throws becomes a TestFailure against
 * TestDescription.TEST_MECHANISM. Both lists are then passed to notifyFailures. Plain failures
 * call no listener first; they pass the full listener list and one TestFailure for each failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FailureReporter {
    public final TestDescription description;
    public final TestListenerGroup notifier;

    public FailureReporter(final TestListenerGroup notifier, final TestDescription description) {
        this.notifier = notifier;
        this.description = description;
    }

    public final void fireAssumptionFailure(final ErrorBase ex) {
        final TestFailure ex2 = new TestFailure(this.description, ex);
        final TestListenerGroup notifier = this.notifier;
        final CopyOnWriteArrayList listeners = notifier.listeners;
        final int size = listeners.size();
        // Both lists are sized to the listener count, and each listener ends up in exactly one of
        // them.
        final ArrayList list = new ArrayList(size);
        final ArrayList list2 = new ArrayList(size);
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // these calls do not affect this pass.
        final Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final TestRunListener listener = (TestRunListener) iterator.next();
            try {
                listener.testAssumptionFailure(ex2);
                list.add(listener);
            }
            catch (Exception ex3) {
                // A throwing listener does not stop the loop. Its exception is recorded against
                // the test mechanism, not against the test being reported.
                list2.add(new TestFailure(TestDescription.TEST_MECHANISM, (Throwable) ex3));
            }
        }
        notifier.notifyFailures((List) list, (List) list2);
    }

    public final void fireFailure(final Throwable t) {
        // An Assertions2 is unpacked and each failure it contains is reported separately through
        // recursion, so nested groups are flattened too.
        if (!(t instanceof Assertions2)) {
            final TestFailure[] a = {new TestFailure(this.description, t)};
            // Every listener is passed here, since none has been called yet.
            this.notifier.notifyFailures(this.notifier.listeners, Arrays.asList(a));
            return;
        }
        final Iterator iterator = ((Assertions2) t).getFailures().iterator();
        while (iterator.hasNext()) {
            this.fireFailure((Throwable) iterator.next());
        }
    }

    public final void fireSuiteFinished() {
        final TestDescription description = this.description;
        final TestListenerGroup notifier = this.notifier;
        final CopyOnWriteArrayList listeners = notifier.listeners;
        final int index = listeners.size();
        final ArrayList list = new ArrayList(index);
        final ArrayList list2 = new ArrayList(index);
        final Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final TestRunListener listener = (TestRunListener) iterator.next();
            try {
                // Same collect-and-wrap pattern as fireAssumptionFailure, with the description
                // itself as the event.
                listener.testSuiteFinished(description);
                list.add(listener);
            }
            catch (Exception ex) {
                list2.add(new TestFailure(TestDescription.TEST_MECHANISM, (Throwable) ex));
            }
        }
        notifier.notifyFailures((List) list, (List) list2);
    }
}
