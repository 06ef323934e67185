package unnamed;

import mozilla.components.concept.engine.webextension.WebExtension;
import mozilla.components.concept.engine.webextension.WebExtensionRuntime;

/**
 * Casts its argument to WebExtension and returns whatever the static WebExtensionRuntime.t gives
 * for it.
 */
public final class WebExtensionMapper implements MapFunction {
    @Override
    public final Object invoke(Object webExt) {
        return WebExtensionRuntime.t((WebExtension)webExt);
    }
}
