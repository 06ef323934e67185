/*
 * Exception listener that swallows the error by returning null, so the chained GeckoResult
 * completes with null.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;

public final class NullExceptionHandler implements GeckoResult.OnExceptionListener<Object> {
    @Override // org.mozilla.geckoview.GeckoResult.OnExceptionListener
    public final GeckoResult<Object> onException(Throwable exception) throws Throwable {
        return null;
    }
}
