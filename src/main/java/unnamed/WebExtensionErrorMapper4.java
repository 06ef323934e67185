/*
 * Casts its argument to Throwable and passes it to the web extension runtime, returning that
 * result; a non-Throwable argument throws ClassCastException.
 */
package unnamed;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;
import kotlin.jvm.functions.Function1;

public final class WebExtensionErrorMapper4 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return WebExtensionRuntime.a((Throwable) obj);
    }
}
