/*
 * Maps a finished Task either to a retry keyed by the session's key id or to the task itself,
 * depending on its failure.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class RetryingResultMapper {
    public final ApiClient4 policy;
    public final PasskeyRecord session;

    public RetryingResultMapper(ApiClient4 policy, PasskeyRecord session) {
        this.policy = policy;
        this.session = session;
    }

    public final Object unwrapResult(Task notification) {
        if (notification.getException() instanceof SessionExpiredException) {
            return policy.retry(session.getKeyId());
        }
        // Among API failures only status code 29514 retries. Other codes, other exceptions and
        // successful tasks return the task unchanged.
        if (notification.getException() instanceof ApiException) {
            Throwable th = notification.getException();
            th.getClass();
            if (((ApiException) th).getStatusCode() == 29514) {
                return policy.retry(session.getKeyId());
            } else {
                return notification;
            }
        }
        return notification;
    }
}
