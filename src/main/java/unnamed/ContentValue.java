/*
 * Executor subclass that holds a TaskCompletionSource, drops it once done, and while pending
 * describes itself by that source's toString, or by an empty string when none is set.
 */
package unnamed;


import com.google.android.gms.tasks.TaskCompletionSource;
public final class ContentValue extends AbstractDefaultExecutor {

    public TaskCompletionSource source;

    @Override
    public final void afterDone() {
        this.source = null;
    }

    @Override
    public final String pendingToString() {
        TaskCompletionSource taskCompletionSource = this.source;
        return taskCompletionSource == null ? "" : taskCompletionSource.toString();
    }
}
