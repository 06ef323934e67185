/*
 * Maps a Throwable input through WebExtensionRuntime.c; non-Throwable input throws
 * ClassCastException.
 */
package unnamed;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;

public final class WebExtensionErrorMapper2 implements MapFunction {
    @Override
    public final Object invoke(final Object o) {
        return WebExtensionRuntime.c((Throwable) o);
    }
}
