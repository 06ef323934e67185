/*
 * Function that returns DefaultSettings.a() each time it is invoked.
 */
package unnamed;

import mozilla.components.concept.engine.DefaultSettings;

public final class DefaultSettingsSupplier implements js2 {
    @Override
    public final Object invoke() {
        return DefaultSettings.a();
    }
}
