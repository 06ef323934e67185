/*
 * Bridges a status callback to a task. On a successful status it consumes the result from the
 * pending result and completes the task with null. Otherwise it fails the task with an
 * ApiException built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

/**
 * Callback for when a PendingResult completes for a given Api call.
 */
public final class StatusResultCallback implements ResultHolder2.ResultCallback {
    public final ResultHolder2 result;
    public final CallbackHolder2 taskSource;

    public StatusResultCallback(ResultHolder2 pendingResult, CallbackHolder2 taskCompletionSource,
            ResultConverter converter) {
        this.result = pendingResult;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        if (status.E()) {
            //成功
            TimeUnit unit = TimeUnit.MILLISECONDS;
            BasePendingResult pendingResult = (BasePendingResult) this.result;
            // The pending result may be consumed only once: g marks it consumed and is checked
            // before waiting and again under the lock.
            StateChecks.checkState("Result has already been consumed.", !pendingResult.g);
            try {
                // A zero-timeout await checks readiness without blocking; if the result is not
                // ready it is set to Status.h, and an interrupt sets Status.f.
                if (!pendingResult.b.await(0L, unit)) {
                    pendingResult.c(Status.h);
                }
            } catch (InterruptedException e) {
                pendingResult.c(Status.f);
            }
            StateChecks.checkState("Result is not ready.", pendingResult.d());
            ApiResult apiResult;
            // Reading e, clearing it and setting g under the lock on a keep two callers from both
            // receiving the value.
            synchronized (pendingResult.a) {
                StateChecks.checkState("Result has already been consumed.", !pendingResult.g);
                StateChecks.checkState("Result is not ready.", pendingResult.d());
                apiResult = pendingResult.e;
                pendingResult.e = null;
                pendingResult.g = true;
            }
            if ((ResultHook) pendingResult.d.getAndSet(null) != null) {
                throw null;
            }
            StateChecks.checkNotNull(apiResult);
            // The task completes with null, not with the extracted result.
            this.taskSource.task.setResult(null);
        } else {
            //失败
            CallbackHolder2 taskCompletionSource = this.taskSource;
            ApiException apiException = StatusExceptions.fromStatus(status);
            taskCompletionSource.task.setException(apiException);
        }
    }
}
