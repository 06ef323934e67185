/*
 * Abstract hook that builds a worker object from a list of inputs.
 */
package unnamed;

import java.util.ArrayList;

public abstract class WorkerFactory {
    public abstract androidx.work.ListenableWorker createWorker(ArrayList arrayList);
}
