/*
 * Takes a GeckoResult value, casts it to Void and otherwise ignores it.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;

public final class UninstallResultConsumerB implements GeckoResult.Consumer {
    @Override
    public final void accept(Object object) {
        Void result = (Void) object;
    }
}
