/*
 * Function object that casts its argument to Throwable and returns the result of
 * WebExtensionRuntime.m applied to it.
 */
package unnamed;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;

public final class WebExtensionErrorMapper3 implements ls2 {
    @Override
    public final Object invoke(Object passedE) {
        return WebExtensionRuntime.m((Throwable) passedE);
    }
}
