package unnamed;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;

public final class WebExtensionErrorMapper4 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return WebExtensionRuntime.a((Throwable) obj);
    }
}
