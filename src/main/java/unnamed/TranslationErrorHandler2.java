/*
 * Function object that captures a translations middleware, its store and model-management options,
 * and on invocation hands a thrown error with that context to the middleware's handler.
 */
package unnamed;

import mozilla.components.browser.state.engine.middleware.TranslationsMiddleware;
import mozilla.components.concept.engine.translate.ModelManagementOptions;
import mozilla.components.lib.state.Store;
import kotlin.jvm.functions.Function1;

public final class TranslationErrorHandler2 implements Function1 {
    public final ModelManagementOptions options;
    public final Store store;
    public final TranslationsMiddleware middleware;

    public TranslationErrorHandler2(TranslationsMiddleware translationsMiddleware, Store store, ModelManagementOptions modelManagementOptions) {
        this.middleware = translationsMiddleware;
        this.options = modelManagementOptions;
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj) {
        Store store = this.store;
        Throwable throwable = (Throwable) obj;
        // The argument must be a Throwable, because it is cast before delegation; the handler's
        // return value is passed back unchanged.
        return TranslationsMiddleware.j(this.middleware, this.options, store, throwable);
    }
}
