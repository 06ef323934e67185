/*
 * Success handler that EnableExtensionSafeRunnable chains after enable. It ignores the enabled
 * extension and completes the chained result with null.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class EnableResultListener implements GeckoResult.OnValueListener<WebExtension, Object> {
    @Override
    public GeckoResult<Object> onValue(final WebExtension retExtension) throws Throwable {
        return null;
    }
}
