/*
 * Broadcasts test events to a list of listeners. Each fire method calls every listener and keeps
 * those that returned normally. Each exception thrown is wrapped in a FailureRecord against
 * TestDescription.TEST_MECHANISM, and notifyFailures reports those records to the listeners that
 * succeeded. Iterating the CopyOnWriteArrayList walks a snapshot, so changes made during a
 * broadcast do not affect it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TestListenerGroup {
    /**
     * Elements are cast to RunEventListener before the try, so any other element makes a
     * ClassCastException escape the fire method.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final void fireTestStarted(TestDescription description) throws TestStoppedException {
        CopyOnWriteArrayList copyOnWriteArrayList = this.listeners;
        int size = copyOnWriteArrayList.size();
        // Both lists are presized to the listener count, the most either can hold.
        ArrayList arrayList = new ArrayList(size);
        ArrayList arrayList2 = new ArrayList(size);
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            RunEventListener listener = (RunEventListener) it.next();
            try {
                listener.testStarted(description);
                // A listener is kept only after it returns normally, so one that throws receives
                // no failure reports for this event.
                arrayList.add(listener);
            } catch (Exception e) {
                arrayList2.add(new FailureRecord(TestDescription.TEST_MECHANISM, e));
            }
        }
        notifyFailures(arrayList, arrayList2);
    }

    public final void fireTestFinished(TestDescription description) {
        CopyOnWriteArrayList copyOnWriteArrayList = this.listeners;
        int size = copyOnWriteArrayList.size();
        ArrayList arrayList = new ArrayList(size);
        ArrayList arrayList2 = new ArrayList(size);
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            RunEventListener listener = (RunEventListener) it.next();
            try {
                listener.testFinished(description);
                arrayList.add(listener);
            } catch (Exception e) {
                arrayList2.add(new FailureRecord(TestDescription.TEST_MECHANISM, e));
            }
        }
        notifyFailures(arrayList, arrayList2);
    }

    public final void fireTestIgnored(TestDescription description) {
        CopyOnWriteArrayList copyOnWriteArrayList = this.listeners;
        int size = copyOnWriteArrayList.size();
        ArrayList arrayList = new ArrayList(size);
        ArrayList arrayList2 = new ArrayList(size);
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            RunEventListener listener = (RunEventListener) it.next();
            try {
                listener.testIgnored(description);
                arrayList.add(listener);
            } catch (Exception e) {
                arrayList2.add(new FailureRecord(TestDescription.TEST_MECHANISM, e));
            }
        }
        notifyFailures(arrayList, arrayList2);
    }

    // Listeners that throw while being told of failures are left out and their own failures reported to the rest.
    public final void notifyFailures(List<RunEventListener> list, List<FailureRecord> list2) {
        // Each round uses only listeners that passed the previous one, so recursion ends once a
        // round adds no failures, after at most one round per listener.
        if (list2.isEmpty()) {
            return;
        }
        int size = list.size();
        ArrayList arrayList = new ArrayList(size);
        ArrayList arrayList2 = new ArrayList(size);
        for (RunEventListener listener : list) {
            try {
                // A listener that throws partway has already received the earlier records. For
                // example, with A, B and C, if B fails to start, A and C get B's failure; if C
                // throws on it, only A gets C's failure.
                for (FailureRecord failure : list2) {
                    listener.testFailure(failure);
                }
                arrayList.add(listener);
            } catch (Exception e) {
                arrayList2.add(new FailureRecord(TestDescription.TEST_MECHANISM, e));
            }
        }
        notifyFailures(arrayList, arrayList2);
    }
}
