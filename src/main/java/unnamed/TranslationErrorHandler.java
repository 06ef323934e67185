/*
 * Function1 callback for translation failures. It casts its argument to Throwable and passes it to
 * TranslationsMiddleware.p, together with the middleware, store and tab id captured at
 * construction, and returns that call's result. An argument that is not a Throwable throws
 * ClassCastException.
 */
package unnamed;

import mozilla.components.browser.state.engine.middleware.TranslationsMiddleware;
import mozilla.components.lib.state.Store;
import kotlin.jvm.functions.Function1;

public final class TranslationErrorHandler implements Function1 {
    public final TranslationsMiddleware $tmp0;
    public final Store store;
    public final String tabId;

    public TranslationErrorHandler(String tabId, Store store, TranslationsMiddleware translationsMiddleware) {
        this.$tmp0 = translationsMiddleware;
        this.store = store;
        this.tabId = tabId;
    }

    @Override
    public final Object invoke(Object o) {
        String tabId = this.tabId;
        Throwable th = (Throwable) o;
        return TranslationsMiddleware.p(this.$tmp0, this.store, tabId, th);
    }
}
