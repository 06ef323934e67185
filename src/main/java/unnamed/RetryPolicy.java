/*
 * Maps a load failure to three numbers: a blacklist duration, a minimum retry count that depends
 * on the type value, and a retry delay.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class RetryPolicy implements IoErrorTypes {
    public final long getBlacklistDurationMs(IoErrorTypes.IoFailure failure) {
        IOException error = failure.error;
        if (error instanceof BadResponseCodeException) {
            int responseCode = ((BadResponseCodeException) error).responseCode;
            // Only a BadResponseCodeException with one of these six HTTP codes gets 60000 ms,
            // which is one minute. Any other code or error type returns -9223372036854775807.
            return responseCode == 403 || responseCode == 404 ||
                    responseCode == 410 || responseCode == 416 ||
                    responseCode == 500 || responseCode == 503 ? 60000L : -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    public final int getMinimumRetryCount(int type) {
        return type == 7 ? 6 : 3;
    }

    public final long getRetryDelayMs(IoErrorTypes.IoFailure failure) {
        IOException error = failure.error;
        if (!(error instanceof DecodeException) &&
                !(error instanceof FileNotFoundException) &&
                !(error instanceof NonRetryableRequestException) &&
                !(error instanceof LoadRunner.UnexpectedLoadException)) {
            // The delay grows by one second per retry and is capped at five seconds. For example,
            // retryCount 1 gives 0, 3 gives 2000, and 7 would give 6000, so it returns 5000. The
            // four excluded error types return -9223372036854775807 instead.
            return Math.min((failure.retryCount - 1) * 1000, 5000);
        }
        return -9223372036854775807L;
    }
}
