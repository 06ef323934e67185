/*
 * Stores a parent, a request and a parent provider, plus a pool built with 2. Each create call
 * returns a new Task from the request and parent, with false and a fresh InstallResult.
 */
package unnamed;

public final class TaskFactory {
    public final TaskParent parent;
    public final TaskRequest request;
    public final ValueProvider<TaskParent> targetFront;
    public final InstancePool<PoolEntry> pool;

    public TaskFactory(final TaskParent parent, final TaskRequest request, final ParentProvider targetFront) {
        this.parent = parent;
        this.request = request;
        this.targetFront = targetFront;
        this.pool = new InstancePool<>(2);
    }

    public final Task create() {
        InstallResult result = new InstallResult();
        return new Task(this.request, false, this.parent, result);
    }
}
