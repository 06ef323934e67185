package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

/**
 * Receives the refresh-guard extension and hands the runtime on to the runnables it posts.
 */
public abstract class EnableThenTask implements GeckoResult.Consumer<WebExtension> {
    public final GeckoRuntime runtime;

    public EnableThenTask(GeckoRuntime runtime) {
        this.runtime = runtime;
    }
}
