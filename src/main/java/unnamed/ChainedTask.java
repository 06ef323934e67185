/*
 * Folds a list of Operation steps over a starting Task2 and runs only the resulting task.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChainedTask extends Task2 {
    public final Task2 wrapped;

    /**
     * Steps apply in list order, each to the previous result and the shared description; an empty
     * list wraps the original task unchanged.
     */
    public ChainedTask(Task2 task, ArrayList arrayList, TaskDescription description) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            task = ((Operation) it.next()).apply(task, description);
        }
        this.wrapped = task;
    }

    @Override // unnamed.Task2
    public final void execute() throws Throwable {
        this.wrapped.execute();
    }
}
