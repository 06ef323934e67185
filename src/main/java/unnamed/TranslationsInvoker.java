/*
 * Callback capturing a store, a tab id, source and target languages and a TranslationsMiddleware;
 * invoke unboxes its argument as a Long and hands all six values to TranslationsMiddleware.b.
 */
package unnamed;

import mozilla.components.browser.state.engine.middleware.TranslationsMiddleware;
import mozilla.components.concept.engine.translate.Language;
import mozilla.components.lib.state.Store;

public final class TranslationsInvoker implements ls2 {
    public final TranslationsMiddleware middleware;
    public final Language toLanguage;
    public final Store store;
    public final Language fromLanguage;
    public final String tabId;

    public TranslationsInvoker(TranslationsMiddleware middleware, Store store, String tabId, Language fromLanguage, Language toLanguage) {
        this.store = store;
        this.tabId = tabId;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
        this.middleware = middleware;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Long argument throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        long longValue = (Long) obj;
        // The middleware goes fifth here, unlike in the constructor.
        return TranslationsMiddleware.b(this.store, this.tabId, this.fromLanguage, this.toLanguage, this.middleware, longValue);
    }
}
