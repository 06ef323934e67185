/*
 * Function1 that casts its argument to WebExtension and returns WebExtensionRuntime.e for it; any
 * other argument type throws ClassCastException.
 */
package unnamed;

import mozilla.components.concept.engine.webextension.WebExtension;
import mozilla.components.concept.engine.webextension.WebExtensionRuntime;
import kotlin.jvm.functions.Function1;

public final class WebExtensionConverter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        WebExtension extension = (WebExtension) obj;
        return WebExtensionRuntime.e(extension);
    }
}
