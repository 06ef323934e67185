package com.norvanex.modulewebgecko.adapter;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * Receives the extension after its enabled state changed; the row was already updated, so the
 * value is not used further.
 */
class ResultAcceptListener implements GeckoResult.Consumer<WebExtension> {
    final PluginStateCallback owner;

    ResultAcceptListener(final PluginStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final WebExtension extension) {
    }
}
