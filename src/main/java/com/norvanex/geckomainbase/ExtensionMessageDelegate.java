/*
 * Forwards one-shot native messages from a web extension to WebMessageHandler, along with the
 * stored context, and returns that handler's result as the reply.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.WebMessageHandler;

public final class ExtensionMessageDelegate implements WebExtension.MessageDelegate {
    public final android.content.Context activity;

    public ExtensionMessageDelegate(android.content.Context activity) {
        this.activity = activity;
    }

    /**
     * Port connections get no handling, so only onMessage traffic is served.
     */
    @Override
    public final void onConnect(WebExtension.Port port) {
    }

    @Override
    public final GeckoResult<Object> onMessage(String nativeApp, Object message, WebExtension.MessageSender sender) {
        // nativeApp and sender are not passed on, and the third argument is always null.
        return WebMessageHandler.handleWebMessage(message, this.activity, null);
    }
}
