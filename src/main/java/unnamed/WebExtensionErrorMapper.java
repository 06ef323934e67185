/*
 * Kotlin function that casts its argument to Throwable and returns the result of
 * WebExtensionRuntime.n for it.
 */
package unnamed;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;
import kotlin.jvm.functions.Function1;

public final class WebExtensionErrorMapper implements Function1 {
    @Override
    public final Object invoke(Object th) {
        return WebExtensionRuntime.n((Throwable) th);
    }
}
