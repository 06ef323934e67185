/*
 * Copies a completed task's outcome into a result future: cancellation calls cancel(false),
 * success sets the result, and failure sets the exception.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * onComplete casts the constructor argument to a result future, so any other object throws
 * ClassCastException.
 */
public final class SearchStyleListener implements TaskCompleteListener2 {
    public final Object target;

    public SearchStyleListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onComplete(Task resultHolder2) {
        ContentValue resultFuture = (ContentValue) this.target;
        if (resultHolder2.isCanceled()) {
            resultFuture.cancel(false);
            return;
        }
        if (resultHolder2.isSuccessful()) {
            resultFuture.set(resultHolder2.getResult());
            return;
        }
        Exception exception = resultHolder2.getException();
        if (exception != null) {
            resultFuture.setException(exception);
            return;
        }
        // A task that is neither cancelled nor successful and carries no exception is treated as
        // an illegal state.
        throw new IllegalStateException();
    }
}
