/*
 * Holds the collaborators for delayed work (an immediate scheduler, a delayed runner and a time
 * source) plus an empty map for scheduled tasks; the constructor only stores them.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int INIT_FLAG;
    public final WorkScheduler immediateScheduler;
    public final DelayedRunner runnableScheduler;
    public final TimeSource clock;
    public final HashMap scheduledTasks;

    static {
        INIT_FLAG = 0;
        // Runs once when the class loads, passing the class's tag name to
        // LogTagHelper.truncateTag.
        LogTagHelper.truncateTag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler immediateScheduler, DelayedRunner runnableScheduler, TimeSource clock) {
        this.immediateScheduler = immediateScheduler;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
        this.scheduledTasks = new HashMap();
    }
}
