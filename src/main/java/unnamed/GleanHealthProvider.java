/*
 * Supplier that returns the result of GleanHealth.f() each time it is invoked.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanHealth;

public final class GleanHealthProvider implements ResultProvider {
    @Override
    public final Object invoke() {
        return GleanHealth.f();
    }
}
