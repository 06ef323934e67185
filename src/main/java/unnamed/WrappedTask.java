/*
 * Runnable with two behaviours chosen by kind. Kind 0 runs a wrapped task and then notifies a
 * TaskCounter. Any other kind attaches a pending attachment to a target unless the attachment was
 * cancelled.
 */
package unnamed;

public final class WrappedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public WrappedTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0 -> {
                Runnable runnable = (Runnable) first;
                TaskCounter guard = (TaskCounter) second;
                try {
                    runnable.run();
                } finally {
                    // The finally block notifies the counter even when the task throws, and the
                    // exception still propagates.
                    guard.onTaskDone();
                }
            }
            default -> {
                PendingAttachment attachment = (PendingAttachment) first;
                AttachTarget target = (AttachTarget) second;
                // A cancelled attachment is left untouched and is never attached.
                if (!attachment.cancelled) {
                    // The target is recorded on the attachment before attach runs, so the
                    // attachment already points at its target during the call.
                    attachment.target = target;
                    target.attach(attachment);
                }
            }
        }
    }
}
