/*
 * Holds IoFailure, which keeps an IOException and its retry count; the request state and retry
 * policy it is given are not stored.
 */
package unnamed;

import java.io.IOException;

public interface IoErrorTypes {

    final class IoFailure {
        public final IOException error;
        public final int retryCount;

        public IoFailure(RequestState requestState, RetryPolicy retryPolicy, IOException error, int retryCount) {
            this.error = error;
            this.retryCount = retryCount;
        }
    }
}
