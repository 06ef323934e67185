/*
 * Binds a Store and a TranslationsMiddleware so that invoke passes them, with its argument cast to
 * List, to TranslationsMiddleware.i. A non-List argument throws ClassCastException.
 */
package unnamed;

import java.util.List;

import mozilla.components.browser.state.engine.middleware.TranslationsMiddleware;
import mozilla.components.lib.state.Store;

public final class TranslationsInvoker2 implements ls2 {
   public final Store store;
   public final TranslationsMiddleware middleware;

   /**
    * The constructor takes the middleware first, but i receives the store first.
    */
   public TranslationsInvoker2(TranslationsMiddleware middleware, Store store) {
      this.store = store;
      this.middleware = middleware;
   }

   @Override
   public final Object invoke(Object value) {
      return TranslationsMiddleware.i(this.store, this.middleware, (List)value);
   }
}
