/*
 * Failure handler that EnableThenRunnable chains after enable. It discards the exception and
 * completes the chained result with null.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;

public final class EnableFailureListener implements GeckoResult.OnExceptionListener<Object> {
    @Override
    public GeckoResult<Object> onException(final Throwable exception)
            throws Throwable {
        return null;
    }
}
