/*
 * Success handler that EnableThenRunnable chains after enable. It does not use the extension it
 * receives and completes the result with null.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class EnableSuccessListener implements GeckoResult.OnValueListener<WebExtension, Object> {
    @Override
    public GeckoResult<Object> onValue(final WebExtension enabledPlug) throws Throwable {
        return null;
    }
}
