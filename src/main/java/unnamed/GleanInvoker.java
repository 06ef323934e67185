/*
 * Implements ResultProvider by returning whatever the static Glean.a call yields.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.Glean;

public final class GleanInvoker implements ResultProvider {

    @Override
    public final Object invoke() {
        return Glean.a();
    }
}
