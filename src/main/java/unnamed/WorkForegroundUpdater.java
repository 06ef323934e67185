/*
 * Implements ForegroundUpdater by scheduling a SetForegroundRunnable for the given work id,
 * foreground info and context. It runs through CoroutineFutures.launchAsync on the task executor's
 * serial executor and returns the resulting future to the caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class WorkForegroundUpdater implements ForegroundUpdater {
    public final NetworkListener taskExecutor;
    public final ForegroundProcessor foregroundProcessor;
    public final WorkSpecDao workSpecDao;

    static {
        WorkLogger.tagWithPrefix("WMFgUpdater");
    }

    @SuppressLint("LambdaLast")
    public WorkForegroundUpdater(WorkDatabase database, ForegroundProcessor foregroundProcessor, NetworkListener taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is obtained from the database once, at construction.
        this.workSpecDao = database.x();
    }

    @Override
    public final ListenableFuture2 setForegroundAsync(final Context context, final UUID id, final ForegroundInfo info) {
        return CoroutineFutures.launchAsync(this.taskExecutor.serialExecutor, "setForegroundAsync", new SetForegroundRunnable(this, id, info, context));
    }
}
