/*
 * Retry policy for IOException load errors: a gives the delay before the next attempt, b the
 * attempt count for a type, and c a d74.b choice for some HTTP failures.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class DefaultRetryPolicy implements d74
{
    // True when the error or one of its causes cannot be fixed by retrying
    private static boolean isNonRetryable(final IOException ex) {
        // Walks the whole cause chain, so a matching type wrapped inside another exception still
        // counts; cg1 counts only with reason 2008.
        for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
            if (cause instanceof hb5 || cause instanceof FileNotFoundException || cause instanceof hh3.a || cause instanceof m74.g) {
                return true;
            }
            if (cause instanceof cg1 && ((cg1)cause).reason == 2008) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long a(final d74.c info) {
        // Non-retryable errors give -9223372036854775807. Otherwise the delay grows by 1000 ms per
        // attempt after the first and is capped at 5000, e.g. info.b=3 gives 2000 and info.b=9
        // gives 5000.
        return isNonRetryable(info.a) ? -9223372036854775807L : Math.min((info.b - 1) * 1000, 5000);
    }

    @Override
    public int b(final int n) {
        // Type 7 gets 6 and every other type gets 3.
        return (n == 7) ? 6 : 3;
    }

    @Override
    public d74.b c(final d74.a options, final d74.c info) {
        final IOException exception = info.a;
        d74.b result = null;
        if (exception instanceof hh3.e) {
            switch (((hh3.e)exception).responseCode) {
                default: {
                    return null;
                }
                case 403:
                case 404:
                case 410:
                case 416:
                case 500:
                case 503: {
                    // Only the listed response codes reach here. With options.e false, type 1 for
                    // 300000 ms is tried before type 2 for 60000 ms; with it true the order flips.
                    // The result is null when options.a allows neither.
                    if (!options.e) {
                        if (options.a(1)) {
                            return new d74.b(1, 300000L);
                        }
                        if (options.a(2)) {
                            result = new d74.b(2, 60000L);
                        }
                        return result;
                    }
                    if (options.a(2)) {
                        return new d74.b(2, 60000L);
                    }
                    if (options.a(1)) {
                        return new d74.b(1, 300000L);
                    }
                    return null;
                }
            }
        }
        return null;
    }
}
