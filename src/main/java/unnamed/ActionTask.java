/*
 * A PendingTask whose execute passes itself back to its owner's runTask, so the owner decides how
 * it runs.
 */
package unnamed;

public final class ActionTask extends PendingTask {
    public final TaskOwner owner;

    public ActionTask(TaskOwner owner) {
        super();
        this.owner = owner;
    }

    @Override // unnamed.PendingTask
    public final void execute() {
        owner.runTask(this);
    }
}
