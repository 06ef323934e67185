/*
 * Failure handler that EnableExtensionSafeRunnable chains after enable. It ignores the throwable
 * and completes the chained result with null.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;

public final class EnableErrorListener implements GeckoResult.OnExceptionListener<Object> {
    @Override
    public GeckoResult<Object> onException(final Throwable throwable)
            throws Throwable {
        return null;
    }
}
