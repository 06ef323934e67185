package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.WebMessageHandler;

public final class ExtensionMessageDelegate implements WebExtension.MessageDelegate {
    public final android.content.Context activity;

    public ExtensionMessageDelegate(android.content.Context mainBaseActivity) {
        this.activity = mainBaseActivity;
    }

    @Override
    public final void onConnect(WebExtension.Port port) {
    }

    @Override
    public final GeckoResult<Object> onMessage(String str, Object obj, WebExtension.MessageSender messageSender) {
        return WebMessageHandler.handleWebMessage(obj, this.activity, null);
    }
}
