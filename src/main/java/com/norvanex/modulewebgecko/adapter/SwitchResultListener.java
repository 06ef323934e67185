package com.norvanex.modulewebgecko.adapter;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * Receives the extension after its enabled state changed; the row was already updated, so the
 * value is not used further.
 */
class SwitchResultListener implements GeckoResult.Consumer<WebExtension> {
    final SwitchResultCallback owner;

    SwitchResultListener(final SwitchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final WebExtension extension) {
    }
}
